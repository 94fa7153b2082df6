/*
 * Wraps a word with ThuTu = index mod 5, so 12 gives 2; Java's % keeps the sign, so -3 gives -3.
 */
package com.tortator.software.apptheoxford3000;

public class TuVungOnline {
    public TuVung TuVung;
    public Integer ThuTu;
    public TuVungOnline(TuVung tuVung, int _index){
        this.TuVung = tuVung;
        this.ThuTu = _index % 5;
    }
    public TuVungOnline(){
        this.TuVung = new TuVung();
        this.ThuTu = 0;
    }
}

/*
 * Holds a word group's Code, Name, Min and Max values, and its TuVung list. Size mirrors the
 * list's count.
 */
package com.tortator.software.apptheoxford3000;

import java.util.ArrayList;
import java.util.List;

public  class NhomTu {
    public String Code = "";
    public String Name = "";
    public int Min = 0;
    public int Max = 0;
    public int Size = 0;
    private List<TuVung> ListTuVung =  new ArrayList<>();
    public List<TuVung> GetListTuVung(){return this.ListTuVung;}
    /**
     * Size is only refreshed here. Items added through GetListTuVung do not change it, and a null
     * list throws.
     */
    public void SetListTuVung(List<TuVung> ListTV){this.ListTuVung = ListTV; this.Size = ListTV.size();}
}

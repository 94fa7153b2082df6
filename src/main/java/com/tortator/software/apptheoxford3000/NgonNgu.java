/*
 * Plain holder for one language entry; ListAdapterNgonNgu displays its tenchuan and name.
 */
package com.tortator.software.apptheoxford3000;

public class NgonNgu {
    public NgonNgu(){}
    public String code = "";
    public String tenchuan = "";
    public String name = "";
    public String mesg1 = "";
    public String mesg2 = "";
}

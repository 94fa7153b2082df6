/*
 * Holds one app entry's code, name, folder path, database name and ready flag, with its NhomTu
 * groups read and replaced through a getter and setter.
 */
package com.tortator.software.apptheoxford3000;

import java.util.ArrayList;
import java.util.List;

public  class App {
    public String Code = "";
    public String Name = "";
    public String PathFoder = "";
    public String DataBase ="";
    public boolean isReady = true;
    private List<NhomTu> ListNhomTu =  new ArrayList<>();
    public List<NhomTu> GetListNhomTu(){return this.ListNhomTu;}
    public void SetListNhomTu(List<NhomTu> tus){this.ListNhomTu = tus;}
}

/*
 * Application-wide state for the activities that cast getApplicationContext() to this class:
 * loaded App data, chosen language and word group, playback settings, the ad-purchase flag and a
 * flag set once the start page has run.
 */
package com.tortator.software.apptheoxford3000;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class Globals extends Application {
    public App App = new App();
    /**
     * Starts null, so it must be assigned before TrangTuVungMoi opens, because that page calls
     * methods on it.
     */
    public NhomTu NhomTu;
    public NgonNgu ngonNgu = new NgonNgu();
    public LogSetting Logsetting = new LogSetting();
    public List<Integer> ListNote = new ArrayList<>();
    public List<Integer> ListIndexTuVung = new ArrayList<>();
    public boolean CheckMoApp = false;
    public boolean MuaQuangCao = false;
    public boolean DaClickVaoChuDe = false;
    public String codeAdsBanner = "ca-app-pub-3940256099942544/6300978111";
    private boolean NhacNho = false;
    private boolean CheckLearm = false;

    public void setNhacNho(boolean nhacNho) {
        this.NhacNho = nhacNho;
    }

    public void setCheckLearm(boolean checkLearm) {
        this.CheckLearm = checkLearm;
    }
}

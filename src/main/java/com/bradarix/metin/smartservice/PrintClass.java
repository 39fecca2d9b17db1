/*
 * Plain holder for the data printed for a service: text fields such as MusteriAdi, ProjeAdi,
 * Adres, the appointment and service dates and times, IsemriNo and ProjectNumber, plus a list of
 * ServiceOperation rows and a list of Work rows. It has no logic; callers fill it through setters
 * and read it through getters, and OperasyonProductAsync fills the operation list in its print
 * mode.
 */
package com.bradarix.metin.smartservice;

import java.util.List;

public class PrintClass{

    /**
     * Every field starts null, and each getter returns null until the matching setter has run.
     */
    private String MusteriAdi;
    private String ProjeAdi;
    private String Yetkili;
    private String Adres;
    /**
     * Dates and times are kept as the strings they were given, with no parsing or format check.
     */
    private String RandevuTarih;
    private String RandevuSaat;
    private String ServisTarih;
    private String VarisSaat;
    private String AyrilisSaat;
    private String IsemriNo;
    private String BildirimSebeb;
    /**
     * setOperasyonList stores the list it is given, not a copy, so later changes to that list are
     * visible here.
     */
    private List<ServiceOperation> OperasyonList;
    private String ServisYetkilisi;
    /**
     * Stored by reference like the operation list.
     */
    private List<Work> WorkList;
    private String ProjectNumber;


    public String getMusteriAdi() {
        return MusteriAdi;
    }

    public void setMusteriAdi(String musteriAdi) {
        MusteriAdi = musteriAdi;
    }

    public String getProjeAdi() {
        return ProjeAdi;
    }

    public void setProjeAdi(String projeAdi) {
        ProjeAdi = projeAdi;
    }

    public String getYetkili() {
        return Yetkili;
    }

    public void setYetkili(String yetkili) {
        Yetkili = yetkili;
    }

    public String getAdres() {
        return Adres;
    }

    public void setAdres(String adres) {
        Adres = adres;
    }

    public String getRandevuTarih() {
        return RandevuTarih;
    }

    public void setRandevuTarih(String randevuTarih) {
        RandevuTarih = randevuTarih;
    }

    public String getRandevuSaat() {
        return RandevuSaat;
    }

    public void setRandevuSaat(String randevuSaat) {
        RandevuSaat = randevuSaat;
    }

    public String getServisTarih() {
        return ServisTarih;
    }

    public void setServisTarih(String servisTarih) {
        ServisTarih = servisTarih;
    }

    public String getVarisSaat() {
        return VarisSaat;
    }

    public void setVarisSaat(String varisSaat) {
        VarisSaat = varisSaat;
    }

    public String getAyrilisSaat() {
        return AyrilisSaat;
    }

    public void setAyrilisSaat(String ayrilisSaat) {
        AyrilisSaat = ayrilisSaat;
    }

    public String getIsemriNo() {
        return IsemriNo;
    }

    public void setIsemriNo(String isemriNo) {
        IsemriNo = isemriNo;
    }

    public String getBildirimSebeb() {
        return BildirimSebeb;
    }

    public void setBildirimSebeb(String bildirimSebeb) {
        BildirimSebeb = bildirimSebeb;
    }

    public List<ServiceOperation> getOperasyonList() {
        return OperasyonList;
    }

    public void setOperasyonList(List<ServiceOperation> operasyonList) {
        OperasyonList = operasyonList;
    }

    public String getServisYetkilisi() {
        return ServisYetkilisi;
    }

    public void setServisYetkilisi(String servisYetkilisi) {
        ServisYetkilisi = servisYetkilisi;
    }

    public List<Work> getWorkList() {
        return WorkList;
    }

    public void setWorkList(List<Work> workList) {
        WorkList = workList;
    }

    public String getProjectNumber() {
        return ProjectNumber;
    }

    public void setProjectNumber(String projectNumber) {
        ProjectNumber = projectNumber;
    }
}

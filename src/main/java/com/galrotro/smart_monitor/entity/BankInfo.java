package com.galrotro.smart_monitor.entity;

/**
 * The bank card bound for withdrawals (reply parsed by fastjson). area 1 is an inland card, 2 a foreign one, which also has swiftCode and the branch address.
 */
public class BankInfo {
    private int area;
    private String bankName;
    private String accountNo;
    private String realname;
    private String swiftCode;
    private String address;

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

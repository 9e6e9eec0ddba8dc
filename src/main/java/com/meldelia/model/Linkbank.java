/*
 * Mutable holder of beneficiary and bank strings plus a selected flag. It has no constructor, so
 * each string stays null until its setter runs, and selected starts false.
 */
package com.meldelia.model;

public class Linkbank {
    /**
     * All nine are plain strings with no parsing or validation. An amount such as transferFee is
     * stored exactly as the text that was set.
     */
    private String beneficiaryId, beneficiaryName, currency, country, transferFee, paymentMethods, accountNumber, bankName, branchName;
    /**
     * setSelected changes only this object. Nothing here keeps a single item selected across
     * several Linkbank instances.
     */
    private boolean selected;

    public String getBeneficiaryId() {
        return beneficiaryId;
    }

    public void setBeneficiaryId(String beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTransferFee(String transferFee) {
        this.transferFee = transferFee;
    }

    public String getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(String paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

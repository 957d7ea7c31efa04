/*
 * Deserializes the masters-data reply into one object. It gathers the lookup lists (banks, modes,
 * voucher templates, payment terms), the current session and two base URL strings. Each getter
 * hands back its field as Gson set it, so a list or object is null when its key is missing and an
 * empty list when the array is empty.
 */
package com.cydania.cr.gravitywealth.network.response.mastersdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class mastersdataresponse {
    /**
     * Bank and Mode have no import, so they are declared in this same package; Gson builds one for
     * each array item.
     */
    @SerializedName("banks")
    @Expose
    private List<Bank> banks;
    @SerializedName("modes")
    @Expose
    private List<Mode> modes;
    @SerializedName("voucher_templates")
    @Expose
    private List<VoucherTemplate> voucherTemplates;
    @SerializedName("payment_terms")
    @Expose
    private List<PaymentTerm> paymentTerms;
    @SerializedName("current_session")
    @Expose
    private CurrentSession currentSession;
    @SerializedName("pay_now_base_url")
    @Expose
    private String payNowBaseUrl;
    @SerializedName("pdf_base_url")
    @Expose
    private String pdfBaseUrl;

    public List<Bank> getBanks() {
        return banks;
    }

    public List<Mode> getModes() {
        return modes;
    }

    public List<VoucherTemplate> getVoucherTemplates() {
        return voucherTemplates;
    }

    public List<PaymentTerm> getPaymentTerms() {
        return paymentTerms;
    }

    public CurrentSession getCurrentSession() {
        return currentSession;
    }

    public String getPayNowBaseUrl() {
        return payNowBaseUrl;
    }

    public String getPdfBaseUrl() {
        return pdfBaseUrl;
    }
}

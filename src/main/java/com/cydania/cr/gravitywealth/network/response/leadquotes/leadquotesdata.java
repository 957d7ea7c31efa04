/*
 * Holds one quote record from a lead's quotes response, filled by Gson from JSON. It covers
 * voucher numbering and type, the parties and period involved, totals with their GST figures,
 * integer flags, audit fields and two nested lists. The voucher_breakdown array becomes
 * VoucherBreakdown objects and the invoices array becomes InvoicesData objects from this same
 * package, so one parse builds the whole tree. No method derives or validates a value: each getter
 * returns exactly what was parsed or last set, and any key absent from the JSON stays null.
 */
package com.cydania.cr.gravitywealth.network.response.leadquotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class leadquotesdata {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("voucher_no")
    @Expose
    private Integer voucherNo;
    @SerializedName("voucher_type")
    @Expose
    private Integer voucherType;
    /**
     * This id and the other person, student, mode and bank ids are Strings, while sessionId and
     * voucherHeadId are Integers. Gson's String reading also accepts a JSON number here and keeps
     * its digits as text, so compare these ids as strings, not numerically.
     */
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    @SerializedName("session_id")
    @Expose
    private Integer sessionId;
    @SerializedName("voucher_head_id")
    @Expose
    private Integer voucherHeadId;
    /**
     * Dates arrive as plain strings and are not parsed here, so their format is whatever the
     * server sends; periodFrom and periodTo work the same way.
     */
    @SerializedName("voucher_date")
    @Expose
    private String voucherDate;
    @SerializedName("mode_id")
    @Expose
    private String modeId;
    @SerializedName("bank_id")
    @Expose
    private String bankId;
    @SerializedName("ref")
    @Expose
    private String ref;
    @SerializedName("person_name")
    @Expose
    private String personName;
    @SerializedName("person_id")
    @Expose
    private String personId;
    @SerializedName("student_name")
    @Expose
    private String studentName;
    @SerializedName("student_id")
    @Expose
    private String studentId;
    @SerializedName("period_from")
    @Expose
    private String periodFrom;
    @SerializedName("period_to")
    @Expose
    private String periodTo;
    /**
     * preGstAmount, gstAmount and totalAmount are stored independently, and nothing here checks
     * that they add up.
     */
    @SerializedName("pre_gst_amount")
    @Expose
    private Double preGstAmount;
    @SerializedName("total_amount")
    @Expose
    private Double totalAmount;
    /**
     * Both GST fields are Integer, so a fractional value in the JSON makes Gson fail to parse the
     * whole record.
     */
    @SerializedName("gst_mode")
    @Expose
    private Integer gstMode;
    @SerializedName("gst_percent")
    @Expose
    private Integer gstPercent;
    @SerializedName("gst_amount")
    @Expose
    private Double gstAmount;
    /**
     * Nothing here ties this pending amount to totalAmount or to the invoices list; it is taken as
     * sent.
     */
    @SerializedName("quote_amount_pending")
    @Expose
    private Double quoteAmountPending;
    @SerializedName("notes")
    @Expose
    private String notes;
    /**
     * voucherYear and voucherMonth are separate from voucherDate and are not derived from it, so
     * the three can disagree if the server sends them that way.
     */
    @SerializedName("voucher_year")
    @Expose
    private Integer voucherYear;
    @SerializedName("voucher_month")
    @Expose
    private Integer voucherMonth;
    /**
     * isPaid, isExport and isCapital are integer flags, not booleans. A JSON true or false here
     * fails to parse as Integer, and callers must check for null before comparing a flag with a
     * number.
     */
    @SerializedName("is_paid")
    @Expose
    private Integer isPaid;
    @SerializedName("is_export")
    @Expose
    private Integer isExport;
    @SerializedName("is_capital")
    @Expose
    private Integer isCapital;
    @SerializedName("quote_id")
    @Expose
    private Integer quoteId;
    @SerializedName("lead_id")
    @Expose
    private Integer leadId;
    /**
     * The explicit null matches Java's default. A missing payment_terms key leaves the list null,
     * while an empty JSON array gives an empty list, so callers must tell the two apart.
     */
    @SerializedName("payment_terms")
    @Expose
    private List<String> paymentTerms = null;
    /**
     * The audit times are Integer, so a JSON value above 2147483647 fails to parse; the type must
     * widen to Long before larger values can be read.
     */
    @SerializedName("modifiedon")
    @Expose
    private Integer modifiedon;
    @SerializedName("createdon")
    @Expose
    private Integer createdon;
    @SerializedName("createdby")
    @Expose
    private String createdby;
    @SerializedName("modifiedby")
    @Expose
    private String modifiedby;
    @SerializedName("deletedon")
    @Expose
    private Integer deletedon;
    @SerializedName("deletedby")
    @Expose
    private String deletedby;
    /**
     * Each array element becomes a VoucherBreakdown whose voucherId points back to a voucher
     * record.
     */
    @SerializedName("voucher_breakdown")
    @Expose
    private List<VoucherBreakdown> voucherBreakdown = null;
    /**
     * Elements are InvoicesData from this package, not the Invoice class under leaddoclist, even
     * though both describe invoices.
     */
    @SerializedName("invoices")
    @Expose
    private List<InvoicesData> invoices = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(Integer voucherNo) {
        this.voucherNo = voucherNo;
    }

    public Integer getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(Integer voucherType) {
        this.voucherType = voucherType;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public Integer getSessionId() {
        return sessionId;
    }

    public void setSessionId(Integer sessionId) {
        this.sessionId = sessionId;
    }

    public Integer getVoucherHeadId() {
        return voucherHeadId;
    }

    public void setVoucherHeadId(Integer voucherHeadId) {
        this.voucherHeadId = voucherHeadId;
    }

    public String getVoucherDate() {
        return voucherDate;
    }

    public void setVoucherDate(String voucherDate) {
        this.voucherDate = voucherDate;
    }

    public String getModeId() {
        return modeId;
    }

    public void setModeId(String modeId) {
        this.modeId = modeId;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getPeriodFrom() {
        return periodFrom;
    }

    public void setPeriodFrom(String periodFrom) {
        this.periodFrom = periodFrom;
    }

    public String getPeriodTo() {
        return periodTo;
    }

    public void setPeriodTo(String periodTo) {
        this.periodTo = periodTo;
    }

    public Double getPreGstAmount() {
        return preGstAmount;
    }

    public void setPreGstAmount(Double preGstAmount) {
        this.preGstAmount = preGstAmount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Integer getGstMode() {
        return gstMode;
    }

    public void setGstMode(Integer gstMode) {
        this.gstMode = gstMode;
    }

    public Integer getGstPercent() {
        return gstPercent;
    }

    public void setGstPercent(Integer gstPercent) {
        this.gstPercent = gstPercent;
    }

    public Double getGstAmount() {
        return gstAmount;
    }

    public void setGstAmount(Double gstAmount) {
        this.gstAmount = gstAmount;
    }

    public Double getQuoteAmountPending() {
        return quoteAmountPending;
    }

    public void setQuoteAmountPending(Double quoteAmountPending) {
        this.quoteAmountPending = quoteAmountPending;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Integer getVoucherYear() {
        return voucherYear;
    }

    public void setVoucherYear(Integer voucherYear) {
        this.voucherYear = voucherYear;
    }

    public Integer getVoucherMonth() {
        return voucherMonth;
    }

    public void setVoucherMonth(Integer voucherMonth) {
        this.voucherMonth = voucherMonth;
    }

    public Integer getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(Integer isPaid) {
        this.isPaid = isPaid;
    }

    public Integer getIsExport() {
        return isExport;
    }

    public void setIsExport(Integer isExport) {
        this.isExport = isExport;
    }

    public Integer getIsCapital() {
        return isCapital;
    }

    public void setIsCapital(Integer isCapital) {
        this.isCapital = isCapital;
    }

    public Integer getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(Integer quoteId) {
        this.quoteId = quoteId;
    }

    public Integer getLeadId() {
        return leadId;
    }

    public void setLeadId(Integer leadId) {
        this.leadId = leadId;
    }

    /**
     * Returns the parsed list itself, so changes a caller makes through it show up in this record.
     */
    public List<String> getPaymentTerms() {
        return paymentTerms;
    }

    public void setPaymentTerms(List<String> paymentTerms) {
        this.paymentTerms = paymentTerms;
    }

    public Integer getModifiedon() {
        return modifiedon;
    }

    public void setModifiedon(Integer modifiedon) {
        this.modifiedon = modifiedon;
    }

    public Integer getCreatedon() {
        return createdon;
    }

    public void setCreatedon(Integer createdon) {
        this.createdon = createdon;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getModifiedby() {
        return modifiedby;
    }

    public void setModifiedby(String modifiedby) {
        this.modifiedby = modifiedby;
    }

    public Integer getDeletedon() {
        return deletedon;
    }

    public void setDeletedon(Integer deletedon) {
        this.deletedon = deletedon;
    }

    public Object getDeletedby() {
        return deletedby;
    }

    public void setDeletedby(String deletedby) {
        this.deletedby = deletedby;
    }

    /**
     * Returns the live list, so adding or removing lines through it changes this record, and
     * preGstAmount, gstAmount and totalAmount are not recomputed afterwards.
     */
    public List<VoucherBreakdown> getVoucherBreakdown() {
        return voucherBreakdown;
    }

    public void setVoucherBreakdown(List<VoucherBreakdown> voucherBreakdown) {
        this.voucherBreakdown = voucherBreakdown;
    }

    /**
     * Returns the live list, which is null when the JSON had no "invoices" key rather than empty.
     */
    public List<InvoicesData> getInvoices() {
        return invoices;
    }

    public void setInvoices(List<InvoicesData> invoices) {
        this.invoices = invoices;
    }

}

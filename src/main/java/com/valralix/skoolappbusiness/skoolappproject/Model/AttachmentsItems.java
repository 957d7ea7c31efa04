/*
 * Plain carrier for four string values, each stored and returned unchanged by its getter and
 * setter, with every field null until set.
 */
package com.valralix.skoolappbusiness.skoolappproject.Model;

public class AttachmentsItems {
    /**
     * Fields are package-private, so same-package code can also change them without the setters.
     */
    String Id,ItemId,Attachment,AttachmentName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }

    public String getAttachmentName() {
        return AttachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        AttachmentName = attachmentName;
    }
}

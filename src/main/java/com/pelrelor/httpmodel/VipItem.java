package com.pelrelor.httpmodel;

import java.io.Serializable;

import sa.c_2;

/**
 * The class is Serializable without a declared serialVersionUID, so adding, removing or retyping a
 * field changes the computed id and instances serialized before the change no longer read back.
 */
public class VipItem implements Serializable {

    @c_2("Description")
    private String description;
    @c_2("DescriptionAR")
    private String descriptionAR;
    @c_2("Icon")
    private String icon;
    @c_2("VIPServiceID")
    private String vIPServiceID;

    public String getDescription() {
        return description;
    }

    public String getDescriptionAR() {
        return descriptionAR;
    }

    public String getIcon() {
        return icon;
    }

    public String getVIPServiceID() {
        return vIPServiceID;
    }
}

package com.pelrelor.httpmodel;

import sa.JsonName;

/**
 * Read-only saved card entry. CardNumber and CardExpiry are strings, so leading zeros and
 * separators are kept exactly as given. IsDefault is text, not a boolean.
 */
public class DefaultCard {
    @JsonName("CardBrand")
    private String cardBrand;
    @JsonName("CardExpiry")
    private String cardExpiry;
    @JsonName("CardID")
    private String cardID;
    @JsonName("CardNumber")
    private String cardNumber;
    @JsonName("IsDefault")
    private String isDefault;
    @JsonName("Logo")
    private String logo;
    @JsonName("Method")
    private String method;

    public String getCardBrand() {
        return cardBrand;
    }

    public String getCardExpiry() {
        return cardExpiry;
    }

    public String getCardID() {
        return cardID;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getLogo() {
        return logo;
    }

    public String getMethod() {
        return method;
    }
}

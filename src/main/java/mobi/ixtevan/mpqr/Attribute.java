package mobi.ixtevan.mpqr;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One tag-length-value field of a merchant QR payload. id/tagId name the tag, info/value hold the
 * value and len/length its two-digit length, as written in the payload.
 */
public abstract class Attribute implements Serializable {
    public String id;
    public String tagId;
    public String value;
    public String info;
    public String len;
    public String length;
    public String name;
    public MpqrObject parent;

    public Attribute(String tagId, String value, String len, String name, MpqrObject parent) {
        this.id = this.tagId = tagId;
        this.info = this.value = value;
        this.len = this.length = len;
        this.name = name;
        this.parent = parent;
    }

    public boolean isValid(String v) {
        return validate(v);
    }

    public abstract boolean validate(String v);

    /** The value read as nested tag-length-value fields (templates such as the additional data). */
    protected Map<String, String> tags() {
        Map<String, String> tags = new LinkedHashMap<>();
        int i = 0;
        while (value != null && i + 4 <= value.length()) {
            int size = Integer.parseInt(value.substring(i + 2, i + 4));
            tags.put(value.substring(i, i + 2), value.substring(i + 4, Math.min(i + 4 + size, value.length())));
            i += 4 + size;
        }
        return tags;
    }
}

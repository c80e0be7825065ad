/*
 * Turns a tag-length-value QR payload into a list of typed Attribute objects and back again.
 * parseQR reads two-character tags and two-digit lengths and builds the matching attribute
 * subclass for each known tag. It then calls makeQrCode, which sorts the list by numeric tag,
 * concatenates every attribute except one skipped tag and appends a checksum from generateCRC;
 * validateTransaction then checks required tags and each attribute's own isValid. The public
 * attributes list is the shared state: parsing replaces it, rebuilding sorts it in place and
 * appends a CRC attribute, and the getters search it linearly by tag.
 */
package mobi.ixtevan.mpqr;

import mobi.ixtevan.benefitinapp.Application;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import mobi.ixtevan.mpqr.attributes.AdditionalDataField;
import mobi.ixtevan.mpqr.attributes.AmexMerchantIdentifier;
import mobi.ixtevan.mpqr.attributes.ConvenienceFeeValue;
import mobi.ixtevan.mpqr.attributes.CountryCode;
import mobi.ixtevan.mpqr.attributes.CRC;
import mobi.ixtevan.mpqr.attributes.DiscoverMerchantIdentifier;
import mobi.ixtevan.mpqr.attributes.EmvcoMerchantIdentifier;
import mobi.ixtevan.mpqr.attributes.IndicatorTipConvenience;
import mobi.ixtevan.mpqr.attributes.JcbMerchantIdentifier;
import mobi.ixtevan.mpqr.attributes.MasterCardMerchantIdentifier;
import mobi.ixtevan.mpqr.attributes.MasterCardTemplate;
import mobi.ixtevan.mpqr.attributes.MerchantCategoryCode;
import mobi.ixtevan.mpqr.attributes.MerchantCity;
import mobi.ixtevan.mpqr.attributes.MerchantId;
import mobi.ixtevan.mpqr.attributes.MerchantName;
import mobi.ixtevan.mpqr.attributes.PointOfInitiationMethod;
import mobi.ixtevan.mpqr.attributes.TransactionAmount;
import mobi.ixtevan.mpqr.attributes.TransactionCurrencyCode;
import mobi.ixtevan.mpqr.attributes.Version;
import mobi.ixtevan.mpqr.attributes.VisaMerchantIdentifier;

@SuppressWarnings({"unchecked", "rawtypes"})
public class MpqrObject implements Serializable{
	// Holds text produced by makeQrCode, not the input passed to parseQR; null until a parse or
	// rebuild.
	private String qrString;
	// Public and mutable: callers may add or remove entries directly, and makeQrCode reorders it
	// in place.
	public ArrayList<Attribute> attributes = new ArrayList<Attribute>();
	
	public MpqrObject(){
		attributes.clear();
	}
	// parseQR replaces the list itself, so the clear here does not affect the result.
	public MpqrObject(String qrString) throws UnreadableQRException{               
    	attributes.clear();
    	parseQR(qrString);
    }
    
    // The first character of the two-character point of initiation value.
    public String getCodeDataType(){

    	String code = this.getPointOfInitiationMethod();
    	// Returns an empty string when the tag is absent or its value is not exactly two
    	// characters long.
    	if(code != null && code.length() == 2){
    		return String.valueOf(code.charAt(0));
    	}
    	else
    		return "";	
	}

	// The second character of the two-character point of initiation value.
	public String getCodeInterfaceType(){
			
			String code = this.getPointOfInitiationMethod();
			// Same two-character rule as getCodeDataType.
			if(code != null && code.length() == 2){
				
				return String.valueOf(code.charAt(1));
			}
			else
				return "";
	}
   
	

	// Reports a problem by returning an exception rather than throwing it; null means every check
	// passed. Required-tag presence is checked before per-attribute validity, and only the first
	// problem found is returned.
	public UnreadableQRException validateTransaction() {
		       
		Iterator iterator=null;
		int tagNumber=0;

		// Walks every tag known to Constant.TAG_NAMES; which missing tag is reported first follows
		// that map's key order.
		iterator = Constant.TAG_NAMES.keySet().iterator();
	     while(iterator.hasNext()) {
	     
	    	 String tag = (String)iterator.next();

	         if(isAttributeMandatory(tag) && !hasAttribute(tag)){
	              
	        	 tagNumber = Integer.parseInt(tag);
	        	 // Missing tags inside a configured numeric range share one generic message
	        	 // instead of naming the tag.
	        	 if(tagNumber>=Integer.parseInt(Application.decryptString("")) && tagNumber<=Integer.parseInt(Application.decryptString(""))){
	    	         return new UnreadableQRException(Application.decryptString(""));
	    	     }    
	        	 // Other missing tags get a message built around the tag's name from
	        	 // Constant.TAG_NAMES.
	        	 return new UnreadableQRException(new StringBuffer()
	        			 .append(Application.decryptString(""))
	        			 .append(Constant.TAG_NAMES.get(tag))
	        			 .append(Application.decryptString(""))
	        			 .toString());
	         }
	        	 
	     }
	     
	     iterator = this.attributes.iterator();

	     	     
	     while(iterator.hasNext()) {
	              
	    	 Attribute attr1 = (Attribute)iterator.next();
	    	 // Each attribute validates its own value; the first failure is reported with that
	    	 // attribute's tag name.
	    	 if(!attr1.isValid(attr1.info)) {
	              return new UnreadableQRException(new StringBuffer()
	            		  .append(Application.decryptString(""))
	            		  .append(Constant.TAG_NAMES.get(attr1.id))
	            		  .append(Application.decryptString(""))
	            		  .toString());
	         }
	    	 
            
	     }
		
		return null;
	}

	// Linear search by exact tag string; with duplicate tags, any one match is enough.
	public boolean hasAttribute(String id) {
		
		Iterator iterator = this.attributes.iterator();
		
		while(iterator.hasNext()) {
			Attribute attr = (Attribute)iterator.next();
			if(attr.id.equals(id))
				return true;
		}

		return false;
	}

	
	// Decides whether a tag is required in three tiers: one fixed set of tags is always required,
	// a second fixed set never is, and the rest depend on the current attributes. The tag must be
	// numeric, because it is parsed before any check and a non-numeric tag throws
	// NumberFormatException.
	public boolean isAttributeMandatory(String tag) {
        
		int tagNumber = Integer.parseInt(tag);
		if(tag.equals(Application.decryptString("")) || 
			tag.equals(Application.decryptString("")) || 
			   tag.equals(Application.decryptString("")) ||
			    tag.equals(Application.decryptString("")) ||
				 tag.equals(Application.decryptString("")) ||
				  tag.equals(Application.decryptString("")) ||
				   tag.equals(Application.decryptString("")))
			return true;
		else if(tag.equals(Application.decryptString("")) ||
				tag.equals(Application.decryptString("")) ||
				 tag.equals(Application.decryptString("")) ||
				  tag.equals(Application.decryptString("")) ||
					tag.equals(Application.decryptString("")))
			return false;
		else{
		
			// Tags 2 to 51 form a group where one present member satisfies all. For example, with
			// tag 26 present, asking about tag 4 finds 26 in range and returns false; with none
			// present, every tag in the group counts as required.
			if(tagNumber>=2 && tagNumber<=51){
		
				Iterator iterator = this.attributes.iterator();
		
				while(iterator.hasNext()) {
				
					Attribute attr = (Attribute)iterator.next();
				
					// Overwriting tagNumber does no harm because this branch returns before the
					// original value is needed again; attribute ids must be numeric here too.
					tagNumber = Integer.parseInt(attr.id);
				
					if(tagNumber>=2 && tagNumber<=51)
						return false;
				}
		
		return true;
		}
        
			else if (tagNumber==56){

				// Tag 56 is required only when some attribute carries a specific tag together with
				// a specific value.
				Iterator iterator = this.attributes.iterator();
		
				while(iterator.hasNext()) {
				
					Attribute attr = (Attribute)iterator.next();
				
					if(attr.id.equals(Application.decryptString(""))
							&& attr.info.equals(Application.decryptString(""))){
						return true;
					}
				
				
		          }
			}	
		}
	
		
		// Tags outside every rule, and tag 56 without its triggering attribute, are optional.
		return false;

	}
	
	
	// Reads the payload as consecutive fields, each a two-character tag, a two-digit decimal
	// length and that many characters of value. Any exception inside, including the one from
	// validation, is rethrown wrapped in a new UnreadableQRException.
	public void parseQR(String qrString) throws UnreadableQRException {
		try{
			// Replaces the list, so parsing a second payload discards the attributes from the
			// first.
			this.attributes = new ArrayList<Attribute>();

	    	int i = 0;
	    	int len = qrString.length(), lenPt;

	    	while(i < len) {
    		
    			// Fewer than four characters left means a truncated header; the second condition
    			// already implies the first.
    			if(i+2 <= len && i+4 <= len){
    				String tag = qrString.substring(i, i+2);
    				String length = qrString.substring(i+2, i+4);

    				// A non-digit length throws NumberFormatException, which the outer catch
    				// wraps.
    				lenPt = Integer.parseInt(length);
    		
    				// A length running past the end of the input rejects the whole payload.
    				if(i+4+lenPt > len)
    					throw new UnreadableQRException();
    		
    				// Example: at i = 0 with input beginning 1204abcd, the tag is 12 and lenPt is
    				// 4, so i moves to 8 and info is the substring from 4 to 8, abcd.
    				i += 4 + lenPt;
    		
    				String info = qrString.substring(i-lenPt,i);

    				// Tags matching none of the branches are skipped without error and do not
    				// appear in the rebuilt string. Some constructors also receive the raw
    				// two-digit length text.
    				if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new Version(info, this));
    				else if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new PointOfInitiationMethod(info, this));
    				else if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new MerchantId(info, this));
    				else if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new MasterCardTemplate(info, this, length));
    				else if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new VisaMerchantIdentifier(info, this, length));
    				else if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new MasterCardMerchantIdentifier(info, this, length));
    				else if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new EmvcoMerchantIdentifier(info, this, length));
    				else if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new DiscoverMerchantIdentifier(info, this, length));
    				else if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new AmexMerchantIdentifier(info, this, length));
    				else if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new JcbMerchantIdentifier(info, this, length));
    				else if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new AdditionalDataField(info, this, length));
    				else if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new MerchantCategoryCode(info, this));
    				else if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new TransactionCurrencyCode(info, this));
    				else if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new TransactionAmount(info, this, length));
    				else if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new IndicatorTipConvenience(info, this));
    				else if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new ConvenienceFeeValue(info, this, length));
    				else if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new CountryCode(info, this));
    				else if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new MerchantName(info, this, length));
    				else if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new MerchantCity(info, this, length));
    				else if(tag.equals(Application.decryptString("")))
    					this.addAttribute(new CRC(info, this));
    			}else
    				throw new UnreadableQRException();
	    	}

	    	
            // Rebuilding before validation means the checks see the sorted list, including the CRC
            // attribute that makeQrCode appends.
            this.qrString = this.makeQrCode();
            
            UnreadableQRException exception = this.validateTransaction();
            
            if(exception != null)
            	throw exception;

		} catch (Exception e) {
			throw new UnreadableQRException(e);
		}
	}
	
	
	// Removes only the first attribute with this tag; later duplicates remain, and an absent tag
	// leaves the list unchanged.
	public void removeTag(String tag){
    	Iterator iterator = this.attributes.iterator();
		Attribute attr = null;
		// attr is reset to null after each non-match, so a loop that ends without a match removes
		// nothing.
		while(iterator.hasNext()) {
			attr = (Attribute)iterator.next();
			if(tag.equals(attr.id))
				break;	
			else
				attr = null;
		}
		
		if(attr!=null){
			this.attributes.remove(attr);
		}
		
		
    }
	
 
	// Appends without checking for an existing attribute with the same tag.
	public void addAttribute(Attribute attr) {
	 	   this.attributes.add(attr);
	}
	
	
	  
	// Returns the first attribute whose tag equals the argument, or null when none does.
	public Attribute getAttribute(String tag) {
		
		Iterator iterator = this.attributes.iterator();

		while(iterator.hasNext()) {
			
			Attribute attr = (Attribute)iterator.next();
			if(attr.id.equals(tag))
			    return attr;
        }
		
		return null;
	}
	// Builds the payload text from the current list and returns it with a trailing checksum
	// section. As side effects it sorts the list, sets qrString to the text without the checksum
	// and appends a CRC attribute, one more on each call.
	public String makeQrCode() {
		try {
			
			String qrString = "";

			// Collections.sort is stable, so attributes with equal tags keep their relative order.
			Collections.sort(this.attributes,  new AttributeComparator());
			
			Iterator iterator = this.attributes.iterator();
			
			while(iterator.hasNext()) {
				
				Attribute attr =(Attribute) iterator.next();
				
				// One fixed tag is left out of the concatenation; the checksum is appended after
				// the loop instead.
				if(!attr.id.equals(Application.decryptString(""))){
						// Each field is written as id, the attribute's stored len, then info, so
						// len must match info for the output to parse back.
						qrString = new StringBuffer().append(qrString).append(attr.id).append(attr.len).append(attr.info).toString();
				}
			}
	
			this.qrString = qrString;		
			String CRC = this.generateCRC(this.qrString);   
			
			// The result is the concatenated data, then a fixed text, then the four-character
			// checksum.
			String result = new StringBuffer().append(qrString).append(Application.decryptString("")).append(CRC).toString(); 

			this.attributes.add(new CRC(CRC, this));		
			
			return result;
	
		}
		catch(Throwable throwable) {
			throw throwable;
		}	
	}
   
   

	private AdditionalDataField getAdditionalDataField() {
		
		return (AdditionalDataField) this.getAttribute(Application.decryptString(""));
	}

	private MasterCardTemplate getMasterCardTemplate() {
		return (MasterCardTemplate) this.getAttribute(Application.decryptString(""));		
	}
	
	// Returns null when the template attribute is absent; each call searches the list twice, once
	// for the null check and once for the lookup.
	public String getMasterCardTemplateUid() {
		
		if (this.getMasterCardTemplate()!= null)
			return (String) this.getMasterCardTemplate().getTemplateAttributes(Application.decryptString(""));
		else
			return null;		
	}
	
	public String getMasterCardTemplatePfid() {
	
		if (this.getMasterCardTemplate()!= null)
			return (String) this.getMasterCardTemplate().getTemplateAttributes(Application.decryptString(""));
		else
			return null;	
	}
	
	
	public String getMasterCardTemplateMerchantId() {
		
		if (this.getMasterCardTemplate()!= null)
			return (String) this.getMasterCardTemplate().getTemplateAttributes(Application.decryptString(""));
		else
			return null;		
			
	}
	
	// Expects all six attributes to be present: a missing one makes getAttribute return null, and
	// reading info then throws NullPointerException.
	private ArrayList<String> getMerchantIdentifiers() {
		
		ArrayList al = new ArrayList();
		
		al.add(this.getAttribute(Application.decryptString("")).info);
		al.add(this.getAttribute(Application.decryptString("")).info);
		al.add(this.getAttribute(Application.decryptString("")).info);
		al.add(this.getAttribute(Application.decryptString("")).info);
		al.add(this.getAttribute(Application.decryptString("")).info);
		al.add(this.getAttribute(Application.decryptString("")).info);
		return al;
	}
	
    // Reads six sub-values from the additional data field and throws NullPointerException when
    // that field is absent.
    private ArrayList<String> getNetworkInfo() {
    	
    	ArrayList al = new ArrayList();
    	
		al.add(this.getAdditionalDataField().getTemplateAttributes(Application.decryptString("")));
		al.add(this.getAdditionalDataField().getTemplateAttributes(Application.decryptString("")));
		al.add(this.getAdditionalDataField().getTemplateAttributes(Application.decryptString("")));
		al.add(this.getAdditionalDataField().getTemplateAttributes(Application.decryptString("")));
		al.add(this.getAdditionalDataField().getTemplateAttributes(Application.decryptString("")));
		al.add(this.getAdditionalDataField().getTemplateAttributes(Application.decryptString("")));
		return al;
    }
    
    public String getBillNumber(){
    	if(this.getAdditionalDataField() != null)

    	return (String)this.getAdditionalDataField().getTemplateAttributes(Application.decryptString(""));
    	else
    		return null;
    }
    

    // Creates an empty additional data field first when none exists, so the setter also works on a
    // freshly constructed object.
    public void setBillNumber(String input){
    	if (this.getAdditionalDataField() == null)
    		this.addAttribute(new AdditionalDataField(this));
    	this.getAdditionalDataField().setTemplateAttributes(Application.decryptString(""), input);
    }
    
    public String getMobileNumber(){
    	if(this.getAdditionalDataField() != null)
    		return (String)this.getAdditionalDataField().getTemplateAttributes(Application.decryptString(""));
    	else
    		return null;

    }

    public String getStoreId(){
    	if(this.getAdditionalDataField() != null)
    		return (String)this.getAdditionalDataField().getTemplateAttributes(Application.decryptString(""));
    	else
    		return null;

    }

    public String getLoyaltyNumber(){
    	if(this.getAdditionalDataField() != null)
    		return (String)this.getAdditionalDataField().getTemplateAttributes(Application.decryptString(""));
    	else
    		return null;

    }
    
    public String getReferenceId(){
    	if(this.getAdditionalDataField() != null)
    		return (String)this.getAdditionalDataField().getTemplateAttributes(Application.decryptString(""));
    	else
    		return null;
    }
    
    public String getConsumerId(){
    	if(this.getAdditionalDataField() != null)
    		return (String)this.getAdditionalDataField().getTemplateAttributes(Application.decryptString(""));
    	else
    		return null;
    }
    
    public String getTerminalId(){
    	if(this.getAdditionalDataField() != null)
    		return (String)this.getAdditionalDataField().getTemplateAttributes(Application.decryptString(""));
    	else
    		return null;

    }
    
    public String getPurpose(){
    	if(this.getAdditionalDataField() != null)
    		return (String)this.getAdditionalDataField().getTemplateAttributes(Application.decryptString(""));
    	else
    		return null;

    }

	// CRC-16/CCITT (initial value 0xFFFF) over the data followed by two fixed parts.
	public String generateCRC(String CRC) {
		
			// The checksum input is the data with two fixed texts appended; getBytes uses the
			// platform default charset.
			byte[] bytes = new StringBuffer()
					.append(CRC)
					.append(Application.decryptString(""))
					.append(Application.decryptString(""))
					.toString().getBytes();

			int crc = 0xFFFF;          // initial value

			for (int i = 0; i < bytes.length; i++) {
				// Table-free byte update: swap the two CRC bytes and XOR the next input byte into
				// the low byte, where masking with 0xff stops a negative byte from sign-extending
				// into the high bits.
				int swapped = (crc << 8 | crc >>> 8) & 0xffff ^ bytes[i] & 0xff;
				// Fold the high nibble of the low byte back into the low nibble.
				int shifted = swapped ^ (swapped & 0xff) >> 4;
				// XOR in the value shifted left by 12, masked back to 16 bits.
				int mixed = shifted ^ shifted << 12 & 0xffff;
				// XOR in the low byte shifted left by 5; together these steps equal eight
				// bit-by-bit steps of the CCITT polynomial 0x1021.
				crc = mixed ^ (mixed & 0xff) << 5 & 0xffff;
			}

			String hex = String.format(Application.decryptString(""), crc & 0xffff);
			
			// Keeps the last four characters of the formatted value.
			String result = hex.substring(hex.length() - 4);

			return new StringBuffer().append(result).append("").toString();
	}

	// Shows the attribute list through each Attribute's own toString, then the rebuilt qrString,
	// closed by a quote and a brace.
	@Override
	public String toString(){
		
		return new StringBuffer()
		.append(Application.decryptString(""))
		.append(this.attributes)
		.append(Application.decryptString(""))
		.append(this.qrString)
		.append('\'')
		.append('}').toString();
	}

	// The value of an optional tag, or null for a code that does not carry it.
	protected String getOptionalValue(String tag) {
		Attribute attr = this.getAttribute(tag);
		return attr != null ? attr.info : null;
	}

	private String getPointOfInitiationMethod() {
    	
		return this.getOptionalValue(Application.decryptString(""));
	}
		
	// Reads info directly, so this getter and the others built the same way throw
	// NullPointerException when their tag is absent, unlike the getters that use getOptionalValue.
	public String getTransactionCurrencyCode() {
    	return this.getAttribute(Application.decryptString("")).info;
	}

	public String getTransactionAmount() {
    	
        return this.getOptionalValue(Application.decryptString(""));
	}

	// After parseQR this is the full rebuilt payload with its checksum; after a direct makeQrCode
	// call it is the text without the checksum, and it is null before either.
	public String getQrString(){
    	return this.qrString;
	}	

    public String getIndicatorTipConvenience() {
        return this.getOptionalValue(Application.decryptString(""));
    }
	
    public String getConvenienceFeeValue() {
    	return this.getOptionalValue(Application.decryptString(""));
    }
    
    public String getConvenienceFeePercentage() {
    	return this.getOptionalValue(Application.decryptString(""));
    }
    
    public String getCountryCode() {
    	return this.getAttribute(Application.decryptString("")).info;
    }
    
    public String getMerchantName() {
    	return this.getAttribute(Application.decryptString("")).info;
    }
    
    public String getMerchantCity() {
    	return this.getAttribute(Application.decryptString("")).info;
    }
    
    public String getPostalCode() {
    	return this.getOptionalValue(Application.decryptString(""));
    }
    
    public String getMerchantCategoryCode() {
    	return this.getAttribute(Application.decryptString("")).info;
    }
    
    public String getMerchantId() {
    	return this.getOptionalValue(Application.decryptString(""));
    }
    
    public String getVersion() {
    	return this.getAttribute(Application.decryptString("")).info;
    }
    
}

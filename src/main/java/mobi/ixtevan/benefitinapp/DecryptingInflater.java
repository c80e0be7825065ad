package mobi.ixtevan.benefitinapp;

import java.util.zip.Inflater;

public class DecryptingInflater extends Inflater {
	DecryptingInputStream owner;
	
	public DecryptingInflater(DecryptingInputStream owner) {
		super(false);
		this.owner=owner;
	}
	
	@Override
	public void setInput(byte[] b, int off, int len) {
		
		owner.decryptBlocks(b, off, len);
		
		super.setInput(b,off,len);
	}
}

package mobi.ixtevan.benefitinapp;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DecryptingFilterStream extends FilterInputStream {

	private byte[] singlebyte = new byte[1];
	
    /**
     * Reads a single byte through {@link #read(byte[], int, int)}.
     *
     * @return the byte read, or {@code -1} at the end of the stream.
     */
    @Override
    public synchronized int read() throws IOException {
        return read(singlebyte, 0, 1) != -1 ? singlebyte[0] & 0xff : -1;
    }
    
    /**
     * Reads into the whole of {@code b} through {@link #read(byte[], int, int)}.
     *
     * @param      b   the byte array in which to store the data read.
     * @return     the number of bytes actually read or {@code -1} if the end
     *             of the stream has been reached.
     */
	@Override
	public int read(byte[] b) throws IOException {
	    return read(b, 0, b.length);
	}

    /**
     * Reads up to {@code len} bytes from the underlying stream into {@code b}
     * at {@code off} and decrypts the bytes read in place.
     *
     * @return the number of bytes actually read or {@code -1} if the end
     *         of the stream has been reached.
     * @param b
     *            the byte array in which to store the data read.
     * @param off
     *            the initial position in {@code b} to store the data
     *            read from the stream.
     * @param len
     *            the maximum number of bytes to store into {@code b}.
     * @exception IOException
     *                if the underlying stream fails.
     */
    @Override
    public int read(byte[] b, int off, final int len) throws IOException {
		int n= in.read(b, off, len);
		if(n>0){
			owner.decryptBlocks(b, off, n);
		}
		return n;
	}
	
	DecryptingInputStream owner;
	
	public DecryptingFilterStream(InputStream in, DecryptingInputStream owner) {
		super(in);
		this.owner=owner;
	}
	
	@Override
	public boolean markSupported() {
		return false;
	}
	
}

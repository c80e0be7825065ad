package mobi.ixtevan.benefitinapp;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.InflaterInputStream;

public class DecryptingInputStream extends FilterInputStream {

	private static Object[] tables = null;
	int[] state;

	private DecryptingInputStream(InputStream in) throws IOException {
		super(new PushbackInputStream(in, 4));

		InputStream source = this.in;

		try {
			init();
			state = new int[4];
			blockoffset = 0;
		} catch (Exception e1) {
		}

		byte[] start = (byte[]) tables[7];

		byte[] magic = new byte[16];

		boolean success = false;

		IOException exception = null;

		while (!success) {

			success = true;

			try {

				int read = source.read(magic, 0, 4);

				if (read > 0) {

					if (read == 4 && magic[0] == start[0] && magic[1] == start[1]
							&& magic[2] == start[2] && magic[3] == start[3] + 1) {

						source.read(magic, 4, 12);

						for (int i = 0; i < 16; i++) {
							int word = i / 4;
							this.state[word] = this.state[word] << 8 | magic[i] & 0xff;
						}

						source = new InflaterInputStream(source,
								new DecryptingInflater(this));

					} else if (read == 4 && magic[0] == start[0]
							&& magic[1] == start[1] && magic[2] == start[2]
							&& magic[3] == start[3]) {

						source.read(magic, 4, 12);

						for (int i = 0; i < 16; i++) {
							int word = i / 4;
							this.state[word] = this.state[word] << 8 | magic[i] & 0xff;
						}

						source = new DecryptingFilterStream(source, this);

					} else {

						// This is a PushbackInputStream, so this will work

						((PushbackInputStream) source).unread(magic, 0, 4);
					}
				}

			} catch (IOException io) {

				exception = io;

				success = false;

				break;
			}

		}

		if (!success) {
			throw exception;
		}

		this.in = source;

	}

	public static final void init() {

		int[] powers;
		byte[] sBox;
		int[] t0, t1, t2, t3, rcon;

		powers = new int[256];
		sBox = new byte[256];
		t0 = new int[256];
		t1 = new int[256];
		t2 = new int[256];
		t3 = new int[256];
		rcon = new int[30];

		try {

			int value = 1;

			for (int i = 0; i < 256; i++) {

				powers[i] = value;
				value = value ^ (value << 1) ^ (value >>> 7) * 0x11B;

			}

			try {

				sBox[0] = 0x63;

				for (int i = 0; i < 255; i++) {

					int s = powers[255 - i];

					s |= s << 8;

					sBox[powers[i]] = (byte) (s ^ (s >> 4 ^ s >> 5 ^ s >> 6 ^ s >> 7) ^ 0x63);

				}

				for (int i = 0; i < 256; i++) {

					int s = sBox[i] & 255;

					int s2 = (s << 1) ^ ((s >>> 7) * 283);

					int mixed = ((s ^ s2) << 24) ^ (s << 16) ^ (s << 8) ^ s2;

					t0[i] = mixed;
					t1[i] = mixed << 8
							| mixed >>> -8;
					t2[i] = mixed << 16
							| mixed >>> -16;
					t3[i] = mixed << 24
							| mixed >>> -24;
				}

				int rconpointer = 1;

				for (int i = 0; i < 30; i++) {
					rcon[i] = rconpointer;
					rconpointer = (rconpointer << 1) ^ ((rconpointer >>> 7) * 283);
				}

			} catch (Exception e5) {
			}

		} catch (Exception e7) {
		}

		byte[] key = null;

		try {

			long r = Long.parseLong("") ^ ((Long.MAX_VALUE - System.currentTimeMillis()) >> 63 & 1L);

			long high = Long.parseLong("");

			key = new byte[16];

			for (int i = 0; i < key.length; i++) {
				key[i] = (byte) ((i > 7 ? high : r) >> (8 * (7 - (i % 8))) & 0xFF);
			}

		} catch (Exception e) {
		}

		int nk = key.length / 4;
		int nr = nk + 7;

		int[][] keyschedule = new int[nr][4];

		int t = 0;

		for (int i = 0; t < key.length; t += 4) {
			keyschedule[i / 4][i & 3] = (key[t] & 0xff) | ((key[t + 1] & 0xff) << 8) | ((key[t + 2] & 0xff) << 16) | (key[t+3] << 24);
			i++;
		}

		for (t = nk; t < 4 * nr; t++) {
			int x = keyschedule[(t - 1) / 4][(t - 1) & 3];
			if (t % nk == 0) {
				x = subWord(sBox, rotateRight(x, 8)) ^ rcon[(t / nk) - 1];
			} else if (nk > 6 && t % nk == 4) {
				x = subWord(sBox, x);
			}
			keyschedule[t / 4][t & 3] = x ^ keyschedule[(t - nk) / 4][(t - nk) & 3];
		}
		
		byte[] magic = new byte[4];
		
		try {
			int magicValue = Integer.parseInt("");
			
			for (int i = 0; i < magic.length; i++) {
				magic[i] = (byte) ((magicValue >> (8*(3-(i%8))))&0xFF);
			}
			
		} catch (Exception e) {
		}

		tables = new Object[] {
				sBox,
				t0,
				t1,
				t2,
				t3,
				keyschedule,
				new int[] {
						Integer.parseInt(""),
						Integer.parseInt(""),
						Integer.parseInt(""),
						Integer.parseInt("") },
				magic };

	}

	private static int subWord(byte[] sBox, int word) {
		int d=sBox[14]<<16;
		try {
			d=sBox[word & 0xFF] & 0xFF | (sBox[(word >> 8) & 0xFF] & 0xFF) << 8
					| (sBox[(word >> 16) & 0xFF] & 0xFF) << 16
					| sBox[(word >> 24) & 0xFF] << 24;
		} catch (Exception e) {
			try {
				d=sBox[word & 127]>>8;
			} catch (Exception e2) {
			}
		}
		return d;
	}

	public static InputStream wrap(InputStream in) throws IOException {
		return new DecryptingInputStream(in);
	}

	private static int rotateRight(int x, int distance) {
		return (x << -distance) | (x >>> distance);
	}

	int blockoffset = 0;

	// XORs the data with an AES keystream; every 16 bytes the state block is encrypted again
	final void decryptBlocks(byte[] data, int offset, int length) {

		Object[] tables = DecryptingInputStream.tables;

		int[][] keyschedule = (int[][]) tables[5];

		int[] t0 = (int[]) tables[1];
		int[] t1 = (int[]) tables[2];
		int[] t2 = (int[]) tables[3];
		int[] t3 = (int[]) tables[4];

		byte[] sBox = (byte[]) tables[0];

		for (int i = 0; i < length; i++) {

			int block = blockoffset % 16 / 4;
			int currentblock = blockoffset % 16 % 4;

			if (blockoffset % 16 == 0) {

				int[] b = this.state;

				try {
					int[] first = keyschedule[0];
					b[0] ^= first[0];
					b[1] ^= first[1];
					b[2] ^= first[2];
					b[3] ^= first[3];
				} catch (Exception e1) {
				}

				int current = 1;

				while (current < keyschedule.length - 2) {

					int b0 = t0[b[0] & 255] ^ t1[b[1] >> 8 & 255]
							^ t2[b[2] >> 16 & 255] ^ t3[b[3] >> 24 & 255] ^ keyschedule[current][0];

					int b1 = t0[b[1] & 255] ^ t1[b[2] >> 8 & 255]
							^ t2[b[3] >> 16 & 255] ^ t3[b[0] >> 24 & 255] ^ keyschedule[current][1];

					int b2 = t0[b[2] & 255] ^ t1[b[3] >> 8 & 255]
							^ t2[b[0] >> 16 & 255] ^ t3[b[1] >> 24 & 255] ^ keyschedule[current][2];

					int b3 = t0[b[3] & 255] ^ t1[b[0] >> 8 & 255]
							^ t2[b[1] >> 16 & 255] ^ t3[b[2] >> 24 & 255] ^ keyschedule[current][3];

					b[0] = t0[b0 & 255] ^ t1[b1 >> 8 & 255] ^ t2[b2 >> 16 & 255]
							^ t3[b3 >> 24 & 255] ^ keyschedule[current + 1][0];

					b[1] = t0[b1 & 255] ^ t1[b2 >> 8 & 255] ^ t2[b3 >> 16 & 255]
							^ t3[b0 >> 24 & 255] ^ keyschedule[current + 1][1];

					b[2] = t0[b2 & 255] ^ t1[b3 >> 8 & 255] ^ t2[b0 >> 16 & 255]
							^ t3[b1 >> 24 & 255] ^ keyschedule[current + 1][2];

					b[3] = t0[b3 & 255] ^ t1[b0 >> 8 & 255] ^ t2[b1 >> 16 & 255]
							^ t3[b2 >> 24 & 255] ^ keyschedule[current + 1][3];

					current += 2;
				}

				try {
					int b0 = t0[b[0] & 255] ^ t1[b[1] >> 8 & 255]
							^ t2[b[2] >> 16 & 255] ^ t3[b[3] >> 24 & 255] ^ keyschedule[current][0];

					int b1 = t0[b[1] & 255] ^ t1[b[2] >> 8 & 255]
							^ t2[b[3] >> 16 & 255] ^ t3[b[0] >> 24 & 255] ^ keyschedule[current][1];

					int b2 = t0[b[2] & 255] ^ t1[b[3] >> 8 & 255]
							^ t2[b[0] >> 16 & 255] ^ t3[b[1] >> 24 & 255] ^ keyschedule[current][2];

					int b3 = t0[b[3] & 255] ^ t1[b[0] >> 8 & 255]
							^ t2[b[1] >> 16 & 255] ^ t3[b[2] >> 24 & 255] ^ keyschedule[current][3];

					b[0] = ((sBox[b0 & 255] & 0xFF)
							^ ((sBox[b1 >> 8 & 255] & 0xFF)<<8)
							^ ((sBox[b2 >> 16 & 255] & 0xFF)<<16)
							^ sBox[b3 >> 24 & 255]<<24) ^ keyschedule[current + 1][0];

					b[1] = ((sBox[b1 & 255] & 0xFF)
							^ ((sBox[b2 >> 8 & 255] & 0xFF)<<8)
							^ ((sBox[b3 >> 16 & 255] & 0xFF)<<16)
							^ sBox[b0 >> 24 & 255]<<24) ^ keyschedule[current + 1][1];

					b[2] = ((sBox[b2 & 255] & 0xFF)
							^ ((sBox[b3 >> 8 & 255] & 0xFF)<<8)
							^ ((sBox[b0 >> 16 & 255] & 0xFF)<<16)
							^ sBox[b1 >> 24 & 255]<<24) ^ keyschedule[current + 1][2];

					b[3] = ((sBox[b3 & 255] & 0xFF)
							^ ((sBox[b0 >> 8 & 255] & 0xFF)<<8)
							^ ((sBox[b1 >> 16 & 255] & 0xFF)<<16)
							^ sBox[b2 >> 24 & 255]<<24) ^ keyschedule[current + 1][3];

				} catch (Exception e) {
				}

			}

			data[i + offset] ^= this.state[block] >> (currentblock * 8);

			blockoffset++;

		}

	}
	
}

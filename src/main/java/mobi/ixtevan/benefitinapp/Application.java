package mobi.ixtevan.benefitinapp;

public class Application {
    private static Object[] tables;

    private static final int rotateRight(int x, int distance) {
        return (x << -distance) | (x >>> distance);
    }

    // Stores in tables[7] the stack index of the frame whose class and method name hash to a fixed value
    private static final void findCallerDepth() {
        try {
            StackTraceElement[] stack = new Throwable().getStackTrace();
            int len = stack.length;
            for (int i = 1; i < len; i++) {
                StringBuilder b=new StringBuilder();
            	try {
                    b.append(stack[i].getClassName());
                    b.append(stack[i].getMethodName());
            	} catch (Exception e) {
                    tables[7] = 4;
				} finally {
	                if (b.toString().hashCode() == 393009724) {
	                    tables[7] = i;
	                    return;
	                }
				}
            }
        } catch (Exception e) {
             tables[7] = 3;
        }
    }

    private static final int subWord(byte[] sBox, int word) {
        int c=sBox[14]<<16;
        try {
            c = ((sBox[word & 255] & 255 | (sBox[(word >> 8) & 255] & 255) << 8) | (sBox[(word >> 16) & 255] & 255) << 16) | sBox[(word >> 24) & 255] << 24;
        } catch (Exception e) {
            try {
	          	c = sBox[word & 127]>>8;
			} catch (Exception e2) {
			}
        }
		return c;
    }

    private static final void init() {
        int[] powers = new int[256];
        byte[] sBox = new byte[256];
        int[] t0 = new int[256];
        int[] t1 = new int[256];
        int[] t2 = new int[256];
        int[] t3 = new int[256];
        int[] rcon = new int[30];
        int x = 1;
        int i=0;
        for (; i < 256; i++) {
            powers[i] = x;
            x ^= (x << 1) ^ (x >>> 7) * 283;
        }
        sBox[0] = 99;
        i=0;
        try {
            while (i < 255) {
            	int current = powers[255 - i];
                int c = current | (current << 8);
                sBox[powers[i]] = (byte) (c ^ ((c >> 4) ^ (c >> 5) ^ (c >> 6) ^ (c >> 7)) ^ 0x63);
                i++;
            }
            i=0;
            while (i < 256) {
                x = sBox[i] & 255;
                int x2 = (x << 1) ^ (x >>> 7) * 283;
                int d = (x << 8) ^ (((x ^ x2) << 24) ^ (x << 16)) ^ x2;
                t0[i] = d;
                t1[i] = (d << 8) | (d >>> -8);
                t2[i] = (d << 16) | (d >>> -16);
                t3[i] = (d >>> -24) | (d << 24);
                i++;
            }
            x=1;
            for (i=0;i<30;i++) {
                rcon[i] = x;
                x = (x >>> 7) * 283 ^ (x << 1);
            }
        } catch (Exception e) {
        }

        byte[] key = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

        // AES-128 key expansion into 44 words
        int[] roundkeys = new int[4 * 11];
        int t = 0;
        int word = 0;
        while (t < key.length) {
            roundkeys[word] = (key[t] & 255) | ((key[t + 1] & 255) << 8) | ((key[t + 2] & 255) << 16) | (key[t + 3] << 24);
            t += 4;
            word++;
        }
        for (t = 4; t < roundkeys.length; t++) {
            x = roundkeys[t - 1];
            if (t % 4 == 0) {
                x = subWord(sBox, rotateRight(x, 8)) ^ rcon[(t / 4) - 1];
            }
            roundkeys[t] = x ^ roundkeys[t - 4];
        }
		tables = new Object[]{sBox, t0, t1, t2, t3, roundkeys, new int[] {}, null};
        findCallerDepth();
    }

    public static final String decryptString(String s) {
    	if (tables==null) {
    		init();
    	}

    	StackTraceElement[] stacks = new Throwable().getStackTrace();
        int hash=(stacks[(Integer) tables[7]].getClassName()+stacks[(Integer) tables[7]].getMethodName()).hashCode();
        int[] iv = (int[]) tables[6];
        int q0 = iv[0] ^ hash;
        int q1 = iv[1] ^ hash;
        int q2 = iv[2] ^ hash;
        int q3 = hash ^ iv[3];
        int[] roundkeys = (int[]) tables[5];
        int[] t0 = (int[]) tables[1];
        int[] t1 = (int[]) tables[2];
        int[] t2 = (int[]) tables[3];
        int[] t3 = (int[]) tables[4];
        byte[] sBox = (byte[]) tables[0];
        char[] chars=s.toCharArray();
        // Every 8 chars the 128-bit state is encrypted again and used as the next keystream block
        encryptloop: for(int j=0,len=chars.length;j < len;j++) {
			try {
                if (j % 8 == 0) {
                    int a0 = q0 ^ roundkeys[0];
                    int a1 = q1 ^ roundkeys[1];
                    int a2 = q2 ^ roundkeys[2];
                    int a3 = q3 ^ roundkeys[3];
                    int i=4;
                    while (i < 36) {
                        int b0 = t0[a0 & 255] ^ t1[a1 >> 8 & 255] ^ t2[a2 >> 16 & 255] ^ t3[a3 >>> 24] ^ roundkeys[i];
                        int b1 = t0[a1 & 255] ^ t1[a2 >> 8 & 255] ^ t2[a3 >> 16 & 255] ^ t3[a0 >>> 24] ^ roundkeys[i + 1];
                        int b2 = t0[a2 & 255] ^ t1[a3 >> 8 & 255] ^ t2[a0 >> 16 & 255] ^ t3[a1 >>> 24] ^ roundkeys[i + 2];
                        int b3 = t0[a3 & 255] ^ t1[a0 >> 8 & 255] ^ t2[a1 >> 16 & 255] ^ t3[a2 >>> 24] ^ roundkeys[i + 3];
                        a0 = t0[b0 & 255] ^ t1[b1 >> 8 & 255] ^ t2[b2 >> 16 & 255] ^ t3[b3 >>> 24] ^ roundkeys[i + 4];
                        a1 = t0[b1 & 255] ^ t1[b2 >> 8 & 255] ^ t2[b3 >> 16 & 255] ^ t3[b0 >>> 24] ^ roundkeys[i + 5];
                        a2 = t0[b2 & 255] ^ t1[b3 >> 8 & 255] ^ t2[b0 >> 16 & 255] ^ t3[b1 >>> 24] ^ roundkeys[i + 6];
                        a3 = t0[b3 & 255] ^ t1[b0 >> 8 & 255] ^ t2[b1 >> 16 & 255] ^ t3[b2 >>> 24] ^ roundkeys[i + 7];
                        i += 8;
                    }
                    int b0 = t0[a0 & 255] ^ t1[a1 >> 8 & 255] ^ t2[a2 >> 16 & 255] ^ t3[a3 >>> 24] ^ roundkeys[i];
                    int b1 = t0[a1 & 255] ^ t1[a2 >> 8 & 255] ^ t2[a3 >> 16 & 255] ^ t3[a0 >>> 24] ^ roundkeys[i + 1];
                    int b2 = t0[a2 & 255] ^ t1[a3 >> 8 & 255] ^ t2[a0 >> 16 & 255] ^ t3[a1 >>> 24] ^ roundkeys[i + 2];
                    int b3 = t0[a3 & 255] ^ t1[a0 >> 8 & 255] ^ t2[a1 >> 16 & 255] ^ t3[a2 >>> 24] ^ roundkeys[i + 3];
                    q0 = ((((sBox[b0 & 255] & 255) ^ ((sBox[b1 >> 8 & 255] & 255) << 8)) ^ ((sBox[b2 >> 16 & 255] & 255) << 16)) ^ (sBox[b3 >>> 24] << 24)) ^ roundkeys[i + 4];
                    q1 = ((((sBox[b1 & 255] & 255) ^ ((sBox[b2 >> 8 & 255] & 255) << 8)) ^ ((sBox[b3 >> 16 & 255] & 255) << 16)) ^ (sBox[b0 >>> 24] << 24)) ^ roundkeys[i + 5];
                    q2 = ((((sBox[b2 & 255] & 255) ^ ((sBox[b3 >> 8 & 255] & 255) << 8)) ^ ((sBox[b0 >> 16 & 255] & 255) << 16)) ^ (sBox[b1 >>> 24] << 24)) ^ roundkeys[i + 6];
                    q3 = ((((sBox[b3 & 255] & 255) ^ ((sBox[b0 >> 8 & 255] & 255) << 8)) ^ ((sBox[b1 >> 16 & 255] & 255) << 16)) ^ (sBox[b2 >>> 24] << 24)) ^ roundkeys[i + 7];
                }
			} catch (Exception e) {
				break encryptloop;
			}
			try {
				switch(j % 8) {
				case 0:chars[j]= (char) (chars[j] ^ q0>>16);break;
				case 1:chars[j]^= q0;break;
				case 2:chars[j]= (char) (chars[j] ^ q1>>16);break;
				case 3:chars[j]^= q1;break;
				case 4:chars[j]= (char) (chars[j] ^ q2>>16);break;
				case 5:chars[j]^= q2;break;
				case 6:chars[j]= (char) (chars[j] ^ q3>>16);break;
				case 7:chars[j]^= q3;break;
				}
			} catch (Exception e) {
			}
        }
        return new String(chars);
    }
}

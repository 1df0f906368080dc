package com.zenmebex.internal;

public final class BlowfishCipher
{
    private static void reverseArray(int[] ints)
    {
        for(int i = 0; i < ints.length / 2; i++)
        {
            int tmp = ints[i];
            ints[i] = ints[ints.length - i - 1];
            ints[ints.length - i - 1] = tmp;
        }
    }

    /**
     * Runs the Feistel rounds over one block given as two halves and writes the result to out.
     * When encrypt is false the subkeys are used in reverse order.
     */
    public static void processBlock(int x1, int x2, boolean encrypt, int rounds, int[] subkeys,
            int[][] s, int[] out)
    {
        if (!encrypt) reverseArray(subkeys);
        int i = 0;
        while(i < rounds)
        {
            int t1 = x1 ^ subkeys[i];
            x1 = x2 ^ substitute(t1,s);
            x2 = t1;
            i++;
        }
        x1 = x1 ^ subkeys[subkeys.length - 2];
        x2 = x2 ^ subkeys[subkeys.length - 1];
        if (!encrypt) reverseArray(subkeys);
        out[0] = x2;
        out[1] = x1;
    }
    
    private static int substitute(int x, int[][] s)
    {
        return (((s[0][(x >>> 24) & 0xff] + 
            s[1][(x >>> 16) & 0xff]) ^
            s[2][(x >>> 8) & 0xff]) +
            s[3][x & 0xff]);
    }
    
}

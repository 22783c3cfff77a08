/*
 * Holds a flat table of named int constants and int arrays that other code reads directly by field
 * name; there are no methods and no logic. The int fields carry small literal values from 0 to 73,
 * and many of them share a value. The array fields are fixed sequences of int literals, two of
 * them empty, and several arrays repeat values or whole stretches found in others. The int fields
 * are compile-time constants that get copied into reading classes, while the arrays are built once
 * when the class is initialized and reached through their field references. Nothing here checks,
 * pairs or links any int constant with any array.
 */
package app.res;

/**
 * Declared final, so no class can extend it. Every member is static, so callers read values as
 * ResourceIds.name without an instance. No method or static block appears, so the field
 * initializers are the only code that runs when the class is initialized.
 */
public final class ResourceIds {
    /**
     * Each int field here is a constant variable: static, final, primitive and initialized from a
     * literal. The Java compiler copies such values into the bytecode of every class that reads
     * them, so editing a number here changes nothing in an already compiled caller until that
     * caller is recompiled as well. Reading one of these constants also does not trigger
     * initialization of this class, so it does not cause the arrays further down to be allocated.
     */
    public static final int resA0 = 3;
    public static final int resA1 = 26;
    public static final int resA4 = 7;
    public static final int resA6 = 20;
    /**
     * resA7 through resJ7 hold 0 through 9 in letter order, for example resA7 = 0, resE7 = 4 and
     * resJ7 = 9. The 7-suffix values restart at 0 in other runs as well (resT7, resa7, resc7,
     * resg7), so a value of 0 on its own does not identify a field.
     */
    public static final int resA7 = 0;
    public static final int resA8 = 5;
    public static final int resA9 = 41;
    public static final int resB0 = 4;
    public static final int resB1 = 27;
    /**
     * resB2 equals resA7, and both are 0, as are resF4, resG and many more. Java rejects duplicate
     * case labels at compile time, so two constants with equal values cannot both label cases of
     * one switch statement. Once read as plain ints they also cannot be told apart.
     */
    public static final int resB2 = 0;
    public static final int resB4 = 8;
    public static final int resB6 = 21;
    public static final int resB7 = 1;
    public static final int resB8 = 6;
    public static final int resB9 = 42;
    public static final int resC0 = 5;
    public static final int resC1 = 28;
    public static final int resC2 = 1;
    public static final int resC4 = 9;
    public static final int resC6 = 22;
    public static final int resC7 = 2;
    public static final int resC8 = 7;
    public static final int resC9 = 43;
    public static final int resD0 = 6;
    public static final int resD1 = 29;
    public static final int resD4 = 10;
    public static final int resD6 = 23;
    public static final int resD7 = 3;
    public static final int resD8 = 8;
    public static final int resD9 = 44;
    public static final int resE0 = 7;
    public static final int resE1 = 30;
    public static final int resE6 = 24;
    public static final int resE7 = 4;
    public static final int resE8 = 9;
    public static final int resE9 = 45;
    public static final int resF0 = 8;
    public static final int resF1 = 31;
    /**
     * resF4 starts a run that climbs from 0 to 9 at resO4, alongside resA4 to resD4, which hold 7
     * to 10. The two runs overlap: resA4 and resM4 are both 7, resB4 and resN4 are both 8, and
     * resC4 and resO4 are both 9.
     */
    public static final int resF4 = 0;
    public static final int resF6 = 25;
    public static final int resF7 = 5;
    public static final int resF8 = 10;
    public static final int resF9 = 46;
    /**
     * The one-letter-suffix fields resG to resZ form an unbroken run from 0 to 19, rising by one
     * per letter, so resZ minus resG is 19 and the run holds 20 distinct values. The lowercase
     * groups resl to rest (0 to 8) and resw to resy (0 to 2) restart at 0 and repeat values from
     * this run.
     */
    public static final int resG = 0;
    public static final int resG0 = 9;
    public static final int resG1 = 32;
    /**
     * resG3, resH3 and resI3 hold 0, 1 and 2. The 3-suffix names start again from 0 at resN3,
     * resV3, resj3 and reso3, so for example resG3, resN3, resV3, resj3 and reso3 all equal 0.
     */
    public static final int resG3 = 0;
    public static final int resG4 = 1;
    public static final int resG6 = 26;
    public static final int resG7 = 6;
    /**
     * The uppercase 8-suffix run climbs from resA8 = 5 to resF8 = 10, then resG8 is 12 and resH8
     * is 14, so 11 and 13 are skipped. The later run from resL8 = 0 to resZ8 = 14 starts again at
     * 0, which gives resH8, resZ8 and resh8 the same value, 14.
     */
    public static final int resG8 = 12;
    public static final int resG9 = 47;
    public static final int resH = 1;
    public static final int resH0 = 10;
    public static final int resH1 = 33;
    public static final int resH3 = 1;
    public static final int resH4 = 2;
    public static final int resH6 = 27;
    public static final int resH7 = 7;
    public static final int resH8 = 14;
    public static final int resH9 = 48;
    public static final int resI = 2;
    public static final int resI0 = 11;
    public static final int resI1 = 34;
    public static final int resI3 = 2;
    public static final int resI4 = 3;
    public static final int resI6 = 28;
    public static final int resI7 = 8;
    public static final int resI9 = 49;
    public static final int resJ = 3;
    public static final int resJ0 = 12;
    public static final int resJ1 = 35;
    public static final int resJ4 = 4;
    public static final int resJ5 = 0;
    /**
     * The uppercase 6-suffix run goes from resA6 = 20 to resI6 = 28, then resJ6 is 31, so 29 and
     * 30 are left out; it continues to resN6 = 35. Together with the lowercase run resh6 = 1 to
     * resz6 = 19, which leads straight into resA6 = 20, these fields cover 1 through 35 except 29
     * and 30.
     */
    public static final int resJ6 = 31;
    public static final int resJ7 = 9;
    public static final int resJ8 = 0;
    public static final int resJ9 = 50;
    public static final int resK = 4;
    public static final int resK0 = 13;
    public static final int resK1 = 36;
    public static final int resK4 = 5;
    public static final int resK5 = 1;
    public static final int resK6 = 32;
    public static final int resK9 = 51;
    public static final int resL = 5;
    public static final int resL0 = 14;
    public static final int resL1 = 37;
    public static final int resL4 = 6;
    public static final int resL5 = 2;
    public static final int resL6 = 33;
    public static final int resL8 = 0;
    public static final int resL9 = 52;
    public static final int resM = 6;
    public static final int resM0 = 15;
    /**
     * resL1 is 37 and resM1 is 39, so no 1-suffix field holds 38. The lowercase run from resb1 = 0
     * to resz1 = 25 leads straight into resA1 = 26. Counted together, these 40 fields span 0 to 41
     * with only 2 (between resc1 = 1 and resd1 = 3) and 38 missing.
     */
    public static final int resM1 = 39;
    public static final int resM4 = 7;
    public static final int resM5 = 3;
    public static final int resM6 = 34;
    public static final int resM8 = 1;
    public static final int resM9 = 53;
    public static final int resN = 7;
    public static final int resN0 = 16;
    public static final int resN1 = 40;
    public static final int resN3 = 0;
    public static final int resN4 = 8;
    public static final int resN5 = 4;
    public static final int resN6 = 35;
    public static final int resN8 = 2;
    public static final int resN9 = 54;
    public static final int resO = 8;
    public static final int resO0 = 17;
    public static final int resO1 = 41;
    public static final int resO3 = 1;
    public static final int resO4 = 9;
    public static final int resO8 = 3;
    public static final int resO9 = 55;
    public static final int resP = 9;
    public static final int resP0 = 18;
    public static final int resP3 = 2;
    public static final int resP5 = 0;
    public static final int resP8 = 4;
    public static final int resP9 = 56;
    public static final int resQ = 10;
    public static final int resQ0 = 19;
    public static final int resQ2 = 0;
    public static final int resQ3 = 3;
    public static final int resQ5 = 1;
    public static final int resQ8 = 5;
    public static final int resQ9 = 57;
    public static final int resR = 11;
    public static final int resR0 = 20;
    /**
     * resR1, resS1 and resT1 restart the 1-suffix values at 0. resR1 therefore equals resb1, resV1
     * and resY1 (all 0), and resS1 equals resc1, resW1 and resZ1 (all 1).
     */
    public static final int resR1 = 0;
    public static final int resR2 = 1;
    public static final int resR3 = 4;
    public static final int resR4 = 0;
    public static final int resR5 = 2;
    public static final int resR8 = 6;
    public static final int resR9 = 58;
    public static final int resS = 12;
    public static final int resS0 = 21;
    public static final int resS1 = 1;
    public static final int resS3 = 5;
    public static final int resS4 = 1;
    public static final int resS5 = 3;
    public static final int resS8 = 7;
    public static final int resS9 = 59;
    public static final int resT = 13;
    /**
     * The uppercase 0-suffix run climbs by one from resA0 = 3 to resS0 = 21, then jumps to 23
     * here, so no field in that run holds 22. The lowercase run from resa0 = 20 to resg0 = 26
     * overlaps it: resR0 and resa0 are both 20, and resT0 and resd0 are both 23.
     */
    public static final int resT0 = 23;
    public static final int resT1 = 2;
    /**
     * resT2 through resZ2 hold 0 through 6. resa2 then drops back to 2, and the lowercase run from
     * resc2 = 0 to resz2 = 23 starts over at 0, so resT2, resB2, resQ2 and resc2 all share 0.
     */
    public static final int resT2 = 0;
    public static final int resT3 = 6;
    public static final int resT4 = 2;
    public static final int resT5 = 4;
    public static final int resT7 = 0;
    public static final int resT8 = 8;
    public static final int resT9 = 60;
    public static final int resU = 14;
    public static final int resU2 = 1;
    public static final int resU4 = 3;
    public static final int resU5 = 5;
    public static final int resU6 = 0;
    public static final int resU7 = 1;
    public static final int resU8 = 9;
    public static final int resU9 = 61;
    public static final int resV = 15;
    public static final int resV1 = 0;
    public static final int resV2 = 2;
    public static final int resV3 = 0;
    public static final int resV4 = 4;
    public static final int resV5 = 6;
    public static final int resV7 = 2;
    public static final int resV8 = 10;
    /**
     * The 9-suffix values climb by one from resa9 = 15, through resz9 = 40 and resA9 = 41, to
     * resU9 = 61, then jump to 64 here, so no field holds 62 or 63. The climb resumes to resZ9 =
     * 68 and carries on through resaa = 69 to resea = 73, the largest value of any int field in
     * this class.
     */
    public static final int resV9 = 64;
    public static final int resW = 16;
    public static final int resW1 = 1;
    public static final int resW2 = 3;
    public static final int resW3 = 1;
    /**
     * resV4 is 4 and resW4 is 6, so the run from resR4 = 0 skips 5. Elsewhere resa4 and resz4 hold
     * 5, and resW4 shares 6 with resb4 and resL4.
     */
    public static final int resW4 = 6;
    public static final int resW5 = 7;
    public static final int resW7 = 3;
    public static final int resW8 = 11;
    public static final int resW9 = 65;
    public static final int resX = 17;
    public static final int resX2 = 4;
    public static final int resX3 = 2;
    public static final int resX4 = 7;
    public static final int resX5 = 8;
    public static final int resX7 = 4;
    public static final int resX8 = 12;
    public static final int resX9 = 66;
    public static final int resY = 18;
    public static final int resY0 = 0;
    public static final int resY1 = 0;
    public static final int resY2 = 5;
    public static final int resY3 = 3;
    public static final int resY4 = 8;
    public static final int resY5 = 9;
    public static final int resY6 = 0;
    public static final int resY7 = 5;
    public static final int resY8 = 13;
    public static final int resY9 = 67;
    public static final int resZ = 19;
    public static final int resZ1 = 1;
    public static final int resZ2 = 6;
    public static final int resZ3 = 4;
    public static final int resZ4 = 9;
    public static final int resZ5 = 10;
    public static final int resZ7 = 6;
    public static final int resZ8 = 14;
    public static final int resZ9 = 68;
    public static final int resa0 = 20;
    public static final int resa2 = 2;
    public static final int resa3 = 7;
    public static final int resa4 = 5;
    /**
     * resZ5 and resa5 both hold 10. The 5-suffix run from resP5 = 0 climbs one per letter up to
     * resZ5 and does not step on to 11 at resa5.
     */
    public static final int resa5 = 10;
    public static final int resa6 = 11;
    public static final int resa7 = 0;
    /**
     * resa8 to rest8 climb by one from 7 to 26. The short run resv8 = 0 to resz8 = 4 leads into
     * resA8 = 5, so resz8 and resA8 hold consecutive values even though their names sit far apart
     * in the listing.
     */
    public static final int resa8 = 7;
    public static final int resa9 = 15;
    public static final int resaa = 69;
    public static final int resb0 = 21;
    public static final int resb1 = 0;
    public static final int resb3 = 8;
    public static final int resb4 = 6;
    public static final int resb6 = 12;
    public static final int resb8 = 8;
    public static final int resb9 = 16;
    public static final int resba = 70;
    public static final int resc0 = 22;
    public static final int resc1 = 1;
    public static final int resc2 = 0;
    public static final int resc3 = 9;
    public static final int resc4 = 7;
    public static final int resc6 = 13;
    public static final int resc7 = 0;
    public static final int resc8 = 9;
    public static final int resc9 = 17;
    public static final int resca = 71;
    public static final int resd0 = 23;
    public static final int resd1 = 3;
    public static final int resd2 = 1;
    public static final int resd3 = 10;
    public static final int resd4 = 8;
    public static final int resd6 = 14;
    public static final int resd8 = 10;
    public static final int resd9 = 18;
    public static final int resda = 72;
    public static final int rese0 = 24;
    public static final int rese1 = 4;
    public static final int rese2 = 2;
    public static final int rese3 = 11;
    public static final int rese4 = 9;
    public static final int rese5 = 0;
    public static final int rese6 = 15;
    public static final int rese8 = 11;
    public static final int rese9 = 19;
    public static final int resea = 73;
    public static final int resf0 = 25;
    public static final int resf1 = 5;
    public static final int resf2 = 3;
    public static final int resf3 = 12;
    public static final int resf4 = 10;
    public static final int resf5 = 1;
    public static final int resf8 = 12;
    public static final int resf9 = 20;
    public static final int resg0 = 26;
    public static final int resg1 = 6;
    public static final int resg2 = 4;
    /**
     * resf3 is 12 and resg3 is 15, so the lowercase 3-suffix run that starts at resa3 = 7 skips 13
     * and 14 before resh3 = 16.
     */
    public static final int resg3 = 15;
    public static final int resg4 = 11;
    /**
     * resg7 to resp7 climb from 0 to 9, matching resA7 to resJ7 value for value: resg7 equals
     * resA7 (0) and resp7 equals resJ7 (9).
     */
    public static final int resg7 = 0;
    public static final int resg8 = 13;
    public static final int resg9 = 21;
    /**
     * resga, resha and resia hold 0, 1 and 2. The a-suffix names therefore fall into two unrelated
     * ranges, because resaa to resea hold 69 to 73.
     */
    public static final int resga = 0;
    public static final int resh1 = 7;
    public static final int resh2 = 5;
    public static final int resh3 = 16;
    public static final int resh4 = 12;
    public static final int resh5 = 0;
    public static final int resh6 = 1;
    public static final int resh7 = 1;
    public static final int resh8 = 14;
    public static final int resh9 = 22;
    public static final int resha = 1;
    public static final int resi0 = 1;
    public static final int resi1 = 8;
    public static final int resi2 = 6;
    public static final int resi4 = 13;
    public static final int resi5 = 1;
    public static final int resi6 = 2;
    public static final int resi7 = 2;
    public static final int resi8 = 15;
    public static final int resi9 = 23;
    public static final int resia = 2;
    public static final int resj0 = 2;
    public static final int resj1 = 9;
    public static final int resj2 = 7;
    public static final int resj3 = 0;
    public static final int resj4 = 14;
    public static final int resj6 = 3;
    public static final int resj7 = 3;
    public static final int resj8 = 16;
    public static final int resj9 = 24;
    public static final int resk0 = 3;
    public static final int resk1 = 10;
    public static final int resk2 = 8;
    public static final int resk4 = 15;
    public static final int resk6 = 4;
    public static final int resk7 = 4;
    public static final int resk8 = 17;
    public static final int resk9 = 25;
    public static final int resl = 0;
    public static final int resl0 = 4;
    public static final int resl1 = 11;
    public static final int resl2 = 9;
    public static final int resl4 = 16;
    public static final int resl5 = 0;
    public static final int resl6 = 5;
    public static final int resl7 = 5;
    public static final int resl8 = 18;
    public static final int resl9 = 26;
    public static final int resm = 1;
    public static final int resm0 = 5;
    public static final int resm1 = 12;
    public static final int resm2 = 10;
    /**
     * resl4 is 16 and resm4 is 19, so the 4-suffix run from resa4 = 5 skips 17 and 18 before it
     * ends at reso4 = 21.
     */
    public static final int resm4 = 19;
    public static final int resm5 = 1;
    public static final int resm6 = 6;
    public static final int resm7 = 6;
    public static final int resm8 = 19;
    public static final int resm9 = 27;
    public static final int resn = 2;
    public static final int resn0 = 6;
    public static final int resn1 = 13;
    public static final int resn2 = 11;
    public static final int resn4 = 20;
    public static final int resn5 = 2;
    public static final int resn6 = 7;
    public static final int resn7 = 7;
    public static final int resn8 = 20;
    public static final int resn9 = 28;
    public static final int reso = 3;
    public static final int reso0 = 7;
    public static final int reso1 = 14;
    public static final int reso2 = 12;
    public static final int reso3 = 0;
    public static final int reso4 = 21;
    public static final int reso6 = 8;
    public static final int reso7 = 8;
    public static final int reso8 = 21;
    public static final int reso9 = 29;
    public static final int resp = 4;
    public static final int resp0 = 8;
    public static final int resp1 = 15;
    public static final int resp2 = 13;
    public static final int resp3 = 1;
    public static final int resp5 = 0;
    public static final int resp6 = 9;
    public static final int resp7 = 9;
    public static final int resp8 = 22;
    public static final int resp9 = 30;
    public static final int resq = 5;
    public static final int resq0 = 9;
    public static final int resq1 = 16;
    public static final int resq2 = 14;
    public static final int resq3 = 2;
    /**
     * resq4 to rest4 (0 to 3) and resv4 to resz4 (1 to 5) are two more short 4-suffix runs. They
     * repeat values already held by earlier fields, for example resv4 equals resG4 (1) and resz4
     * equals resK4 (5).
     */
    public static final int resq4 = 0;
    public static final int resq5 = 1;
    public static final int resq6 = 10;
    public static final int resq8 = 23;
    public static final int resq9 = 31;
    public static final int resr = 6;
    public static final int resr1 = 17;
    public static final int resr2 = 15;
    public static final int resr4 = 1;
    public static final int resr5 = 2;
    public static final int resr6 = 11;
    public static final int resr8 = 24;
    public static final int resr9 = 32;
    public static final int ress = 7;
    public static final int ress1 = 18;
    public static final int ress2 = 16;
    public static final int ress4 = 2;
    public static final int ress6 = 12;
    public static final int ress7 = 2;
    public static final int ress8 = 25;
    public static final int ress9 = 33;
    public static final int rest = 8;
    /**
     * rest0, resu0 and resv0 (0, 1, 2) match resx0, resy0 and resz0 (0, 1, 2) value for value, and
     * resY0 is also 0.
     */
    public static final int rest0 = 0;
    public static final int rest1 = 19;
    public static final int rest2 = 17;
    public static final int rest4 = 3;
    public static final int rest6 = 13;
    public static final int rest7 = 3;
    public static final int rest8 = 26;
    public static final int rest9 = 34;
    public static final int resu0 = 1;
    public static final int resu1 = 20;
    public static final int resu2 = 18;
    public static final int resu5 = 0;
    public static final int resu6 = 14;
    public static final int resu7 = 4;
    public static final int resu9 = 35;
    public static final int resv0 = 2;
    public static final int resv1 = 21;
    public static final int resv2 = 19;
    public static final int resv4 = 1;
    public static final int resv5 = 1;
    public static final int resv6 = 15;
    public static final int resv7 = 5;
    public static final int resv8 = 0;
    public static final int resv9 = 36;
    public static final int resw = 0;
    public static final int resw1 = 22;
    public static final int resw2 = 20;
    public static final int resw4 = 2;
    public static final int resw5 = 2;
    public static final int resw6 = 16;
    public static final int resw7 = 6;
    public static final int resw8 = 1;
    public static final int resw9 = 37;
    public static final int resx = 1;
    public static final int resx0 = 0;
    public static final int resx1 = 23;
    public static final int resx2 = 21;
    public static final int resx4 = 3;
    public static final int resx5 = 3;
    public static final int resx6 = 17;
    public static final int resx8 = 2;
    public static final int resx9 = 38;
    public static final int resy = 2;
    public static final int resy0 = 1;
    public static final int resy1 = 24;
    public static final int resy2 = 22;
    public static final int resy4 = 4;
    public static final int resy5 = 4;
    public static final int resy6 = 18;
    public static final int resy8 = 3;
    public static final int resy9 = 39;
    public static final int resz0 = 2;
    public static final int resz1 = 25;
    public static final int resz2 = 23;
    public static final int resz4 = 5;
    public static final int resz6 = 19;
    public static final int resz8 = 4;
    public static final int resz9 = 40;
    /**
     * Unlike the int fields, the array fields are not constant variables. Each initializer runs
     * once, in textual order, during class initialization, and a read of the field yields a
     * reference to that one array object. styleablea has 29 elements, so its positions run from 0
     * to 28, and its values ascend from 2130968653 to 2130969924.
     */
    public static final int[] styleablea = {2130968653, 2130968660, 2130968661, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919,
            2130968920, 2130969001, 2130969020, 2130969021, 2130969056, 2130969178, 2130969186, 2130969194,
            2130969195, 2130969199, 2130969218, 2130969241, 2130969378, 2130969541, 2130969599, 2130969606,
            2130969607, 2130969755, 2130969759, 2130969910, 2130969924};
    /**
     * styleableb holds one element, so 0 is its only in-range index; reading position 1 throws
     * ArrayIndexOutOfBoundsException. Its value 16842931 is also the first element of styleableg6,
     * styleableK2 and styleableE3.
     */
    public static final int[] styleableb = {16842931};
    /**
     * The single value 16843071 also opens styleableW0 and occurs inside styleableF2, styleableG2,
     * styleableI2, styleableK8 and styleableka. Each of those arrays holds its own copy of the
     * literal.
     */
    public static final int[] styleablec = {16843071};
    /**
     * styleabled has length 0: a for-each loop over it runs zero times, but any indexed read
     * throws ArrayIndexOutOfBoundsException. It is created by its own new expression, so it is a
     * different object from the equally empty styleablez; == between them is false while
     * Arrays.equals returns true.
     */
    public static final int[] styleabled = new int[0];
    /**
     * Five of styleablee's six values, all but 2130968830, also occur in styleablea in the same
     * relative order. The two are still separate arrays, so writing an element of one does not
     * change the other.
     */
    public static final int[] styleablee = {2130968653, 2130968660, 2130968830, 2130969178, 2130969759, 2130969924};
    public static final int[] styleablef = {2130969084, 2130969225};
    public static final int[] styleableg = {16842994, 2130968744, 2130968747, 2130969367, 2130969368, 2130969537, 2130969698, 2130969706};
    /**
     * styleableh and styleableM7 hold the same six values in the same order, from 16843036 to
     * 16843533, but they are two distinct arrays. Arrays.equals(styleableh, styleableM7) is true
     * while styleableh == styleableM7 is false.
     */
    public static final int[] styleableh = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * The second value of styleablei, 16843161, is also the first value of styleablej and the only
     * value of styleableN7.
     */
    public static final int[] styleablei = {16842960, 16843161};
    public static final int[] styleablej = {16843161, 16843849, 16843850, 16843851};
    /**
     * styleablek puts three values below 16844100 before six values from 2130969056 upward, and it
     * ascends across both groups. 2130969056 is also the sole value of styleableN2 and recurs in
     * styleablea, styleabler0 and styleableO2, among others.
     */
    public static final int[] styleablek = {16842964, 16843919, 16844096, 2130969056, 2130969085, 2130969356, 2130969357, 2130969358,
            2130969745};
    /**
     * styleableu holds 2130969736, 2130969737, 2130969741 and 2130969742. Nearby values sit in
     * other arrays: 2130969735 is styleableR6's only value, 2130969739 and 2130969740 form
     * styleableb5, and 2130969738 occurs in styleableP4.
     */
    public static final int[] styleableu = {2130969736, 2130969737, 2130969741, 2130969742};
    public static final int[] styleablev = {2130969350, 2130969351, 2130969352};
    /**
     * styleablez is a second zero-length array, separate from styleabled. Because its length is 0,
     * only code that checks the length before reading can use it without an exception.
     */
    public static final int[] styleablez = new int[0];
    public static final int[] styleableA = {16843033, 2130969725, 2130969907, 2130969908};
    public static final int[] styleableB = {16843074, 2130969901, 2130969902, 2130969903};
    public static final int[] styleableC = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * styleableD has 22 elements, positions 0 to 21. Its first value, 16842804, also opens
     * styleablea1, styleabled7, styleablee7, styleablefa, styleableka and styleableo5.
     */
    public static final int[] styleableD = {16842804, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130969036, 2130969037,
            2130969038, 2130969039, 2130969041, 2130969042, 2130969043, 2130969044, 2130969060, 2130969117,
            2130969155, 2130969164, 2130969270, 2130969360, 2130969802, 2130969857};
    /**
     * styleableE starts with two values below 16843000 and ascends from there to 2130970006. From
     * position 2 to position 14 the element at position i equals 2130968576 + i, so position 2
     * holds 2130968578 and position 14 holds 2130968590. Position 15 then holds 2130968592,
     * because 2130968591 is absent.
     */
    public static final int[] styleableE = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
            2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
            2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
            2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
            2130968609, 2130968610, 2130968615, 2130968620, 2130968621, 2130968622, 2130968623, 2130968643,
            2130968712, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968749, 2130968750,
            2130968777, 2130968788, 2130968843, 2130968844, 2130968845, 2130968847, 2130968848, 2130968849,
            2130968850, 2130968875, 2130968877, 2130968899, 2130968930, 2130969017, 2130969018, 2130969019,
            2130969026, 2130969031, 2130969049, 2130969050, 2130969053, 2130969054, 2130969055, 2130969194,
            2130969212, 2130969363, 2130969364, 2130969365, 2130969366, 2130969369, 2130969370, 2130969371,
            2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969575, 2130969576,
            2130969577, 2130969598, 2130969600, 2130969614, 2130969616, 2130969617, 2130969618, 2130969647,
            2130969648, 2130969649, 2130969650, 2130969717, 2130969718, 2130969767, 2130969825, 2130969827,
            2130969828, 2130969829, 2130969831, 2130969832, 2130969833, 2130969834, 2130969845, 2130969846,
            2130969927, 2130969928, 2130969930, 2130969931, 2130969982, 2130969997, 2130969998, 2130969999,
            2130970000, 2130970001, 2130970002, 2130970003, 2130970004, 2130970005, 2130970006};
    /**
     * styleableF holds 27 values. 2130968664 to 2130968668 run without a gap, 2130968669 is
     * absent, and 2130968670 to 2130968680 follow consecutively.
     */
    public static final int[] styleableF = {2130968641, 2130968654, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968670,
            2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678,
            2130968679, 2130968680, 2130969196, 2130969197, 2130969269, 2130969454, 2130969459, 2130969547,
            2130969549, 2130969979, 2130969980};
    public static final int[] styleableh0 = {16843065, 2130969183, 2130969219, 2130969224, 2130969468, 2130969687, 2130969689, 2130969939,
            2130969942, 2130969949};
    /**
     * styleabler0 has 17 values. Positions 3 to 9 hold the consecutive values 2130969103 to
     * 2130969109, so the element at position i there equals 2130969100 + i.
     */
    public static final int[] styleabler0 = {2130968619, 2130968662, 2130969056, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107,
            2130969108, 2130969109, 2130969187, 2130969464, 2130969540, 2130969567, 2130969569, 2130969570,
            2130969628};
    public static final int[] styleables0 = {16843072, 2130968905, 2130969235, 2130969654, 2130969662};
    /**
     * styleablew0 has 24 values. Its first five (16843039, 16843040, 16843840, 2130968662,
     * 2130968698) are also the first five of styleabler7, after which the two arrays diverge.
     * Within w0, 2130968698 to 2130968702 run consecutively, then 2130968704 follows; 2130968703
     * is the sole value of styleableb7.
     */
    public static final int[] styleablew0 = {16843039, 16843040, 16843840, 2130968662, 2130968698, 2130968699, 2130968700, 2130968701,
            2130968702, 2130968704, 2130968705, 2130968706, 2130968707, 2130969171, 2130969401, 2130969402,
            2130969403, 2130969567, 2130969569, 2130969570, 2130969574, 2130969654, 2130969662, 2130969686};
    public static final int[] styleableU0 = {2130968626};
    public static final int[] styleableV0 = {2130969613, 2130969685};
    /**
     * styleableW0 holds 13 values and skips 2130968756, which occurs in styleableP4. Of the seven
     * consecutive values 2130968921 to 2130968927 that open styleableq7, W0 holds only five,
     * leaving out 2130968923 and 2130968926.
     */
    public static final int[] styleableW0 = {16843071, 16843072, 2130968753, 2130968754, 2130968755, 2130968757, 2130968758, 2130968759,
            2130968921, 2130968922, 2130968924, 2130968925, 2130968927};
    /**
     * styleableX0 is eleven consecutive values, so the element at position i equals 2130968761 +
     * i; position 10, the last, holds 2130968771.
     */
    public static final int[] styleableX0 = {2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768,
            2130968769, 2130968770, 2130968771};
    public static final int[] styleableZ0 = {16843016, 2130968774, 2130968775, 2130968776};
    /**
     * styleablea1 has 43 values: seven below 16843300 come first, then 36 ascending values from
     * 2130968780 to 2130969862.
     */
    public static final int[] styleablea1 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968780, 2130968781,
            2130968785, 2130968786, 2130968789, 2130968790, 2130968791, 2130968793, 2130968794, 2130968795,
            2130968796, 2130968797, 2130968798, 2130968799, 2130968804, 2130968805, 2130968806, 2130968808,
            2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130969073,
            2130969184, 2130969200, 2130969204, 2130969630, 2130969654, 2130969662, 2130969695, 2130969847,
            2130969862};
    public static final int[] styleableP1 = {2130968779, 2130968800, 2130968801, 2130968802, 2130969651, 2130969707, 2130969708};
    /**
     * styleableQ1 skips 2130969221 between 2130969220 and 2130969222; that value occurs in
     * styleableF3.
     */
    public static final int[] styleableQ1 = {2130969220, 2130969222, 2130969223};
    public static final int[] styleableU1 = {2130968819, 2130968822};
    /**
     * styleableX1's middle value 2130969432 is also the single value of styleableT6.
     */
    public static final int[] styleableX1 = {2130968820, 2130969432, 2130969652};
    /**
     * styleableb2 has 24 values. Positions 4 to 11 hold 2130969087 to 2130969094 without gaps, so
     * there the element at position i equals 2130969083 + i.
     */
    public static final int[] styleableb2 = {2130968834, 2130968835, 2130968836, 2130968928, 2130969087, 2130969088, 2130969089, 2130969090,
            2130969091, 2130969092, 2130969093, 2130969094, 2130969102, 2130969166, 2130969458, 2130969641,
            2130969643, 2130969746, 2130969910, 2130969912, 2130969913, 2130969920, 2130969923, 2130969926};
    public static final int[] styleableA2 = {2130969280, 2130969281};
    public static final int[] styleableD2 = {16843173, 16843551, 16844359, 2130968627, 2130969265};
    public static final int[] styleableE2 = {16843015, 2130968741, 2130968751, 2130968752};
    /**
     * styleableF2, styleableG2, styleableI2 and styleableC3 share a long climb that starts at
     * 2130969282, but each has its own gaps. All four skip 2130969328 (which occurs in
     * styleableK2), and G2 lacks 16842960, which F2 and I2 hold at position 1. A position in one
     * of these arrays therefore does not point to the same value in another.
     */
    public static final int[] styleableF2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968633,
            2130968693, 2130968694, 2130968695, 2130968773, 2130968910, 2130968911, 2130969035, 2130969135,
            2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143,
            2130969144, 2130969145, 2130969146, 2130969147, 2130969149, 2130969150, 2130969151, 2130969152,
            2130969153, 2130969173, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287,
            2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295,
            2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303,
            2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311,
            2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
            2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327,
            2130969329, 2130969330, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339,
            2130969340, 2130969343, 2130969354, 2130969518, 2130969519, 2130969583, 2130969590, 2130969596,
            2130969608, 2130969609, 2130969610, 2130969952, 2130969954, 2130969956, 2130969987};
    /**
     * styleableG2 ends with 2130969348 followed by 2130969354. None of styleableF2, styleableI2 or
     * styleableC3 contains 2130969348.
     */
    public static final int[] styleableG2 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968693, 2130968694, 2130968695,
            2130968773, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968907, 2130968910,
            2130968911, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141,
            2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969149, 2130969150,
            2130969151, 2130969152, 2130969153, 2130969173, 2130969273, 2130969282, 2130969283, 2130969284,
            2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292,
            2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
            2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308,
            2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
            2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324,
            2130969325, 2130969326, 2130969327, 2130969329, 2130969330, 2130969334, 2130969335, 2130969336,
            2130969337, 2130969338, 2130969339, 2130969340, 2130969343, 2130969348, 2130969354};
    public static final int[] styleableH2 = {2130968913, 2130969595};
    /**
     * styleableI2 follows the same climb from 2130969282 as styleableF2 but leaves out 2130969300
     * and 2130969323, both of which F2 holds. From its first gap on, the same position in I2 and
     * F2 holds different values.
     */
    public static final int[] styleableI2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968630, 2130968633, 2130968693, 2130968694, 2130968695, 2130968773, 2130968906, 2130968910,
            2130968911, 2130969016, 2130969035, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139,
            2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147,
            2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969173, 2130969282, 2130969283,
            2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291,
            2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299,
            2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308,
            2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
            2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969324, 2130969325,
            2130969326, 2130969327, 2130969329, 2130969330, 2130969334, 2130969335, 2130969336, 2130969337,
            2130969338, 2130969339, 2130969340, 2130969343, 2130969354, 2130969518, 2130969519, 2130969583,
            2130969590, 2130969596, 2130969610, 2130969954, 2130969956};
    public static final int[] styleableJ2 = {2130969264, 2130969744};
    /**
     * styleableK2 holds 2130969328, which the long climbs in styleableF2, styleableG2, styleableI2
     * and styleableC3 all leave out.
     */
    public static final int[] styleableK2 = {16842931, 2130969277, 2130969278, 2130969279, 2130969328, 2130969341, 2130969342};
    /**
     * styleableL2 has 11 values. It runs from 2130968995 to 2130969004 but skips 2130969001, a
     * value that occurs in styleablea.
     */
    public static final int[] styleableL2 = {2130968640, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969002,
            2130969003, 2130969004, 2130969466};
    public static final int[] styleableM2 = {2130968638, 2130968639, 2130968681, 2130968842, 2130969040, 2130969170, 2130969716, 2130969882};
    public static final int[] styleableN2 = {2130969056};
    public static final int[] styleableO2 = {2130968833, 2130969056, 2130969095, 2130969096, 2130969184, 2130969695, 2130969699};
    public static final int[] styleableP2 = {2130968696, 2130968697};
    public static final int[] styleableS2 = {16842766, 2130968662, 2130968663, 2130968711, 2130969056, 2130969073, 2130969110, 2130969111,
            2130969184, 2130969198, 2130969456, 2130969605, 2130969630, 2130969654, 2130969662, 2130969695,
            2130969975};
    /**
     * styleablei3's single value 2130968696 is the first of the two values in styleableP2.
     */
    public static final int[] styleablei3 = {2130968696};
    public static final int[] styleablek3 = {2130969252, 2130969361};
    /**
     * styleablel3 is seven consecutive values, 2130969156 to 2130969162, so the element at
     * position i equals 2130969156 + i.
     */
    public static final int[] styleablel3 = {2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162};
    public static final int[] styleablem3 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969154, 2130969163, 2130969164, 2130969165,
            2130969961};
    public static final int[] styleablen3 = {16843017, 16843264, 2130969168};
    public static final int[] styleabler3 = {16842755, 16842960, 16842961};
    /**
     * styleables3 is styleabler3 without its middle value 16842960. As a result 16842961 sits at
     * position 1 here but at position 2 in styleabler3.
     */
    public static final int[] styleables3 = {16842755, 16842961};
    public static final int[] styleablet3 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static final int[] styleableu3 = {16843173, 16844052};
    public static final int[] styleablev3 = {2130968629, 2130968708, 2130968735, 2130968929, 2130968990, 2130969213, 2130969214, 2130969215,
            2130969216, 2130969565, 2130969632, 2130969633, 2130969634, 2130969989};
    public static final int[] styleablew3 = {2130969401, 2130969402, 2130969403, 2130969567, 2130969569, 2130969570, 2130969572, 2130969574};
    /**
     * styleablex3 has 19 values and opens with the ten consecutive values 16843551 to 16843560, so
     * position i holds 16843551 + i for i from 0 to 9. styleablela starts with nine of these,
     * beginning at 16843552, so the same values sit one position lower there.
     */
    public static final int[] styleablex3 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968994, 2130969169, 2130969518, 2130969520, 2130969952, 2130969954,
            2130969956};
    /**
     * styleabley3 and styleableA3 both have 21 values and agree on positions 0 to 15. At positions
     * 16 to 20, y3 holds 2130969991 to 2130969995 and A3 holds 2130969990 to 2130969994, so each
     * value in y3 is one more than A3's at the same position. Both leave out 16843552 and
     * 16843553, which styleablex3 holds.
     */
    public static final int[] styleabley3 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968994, 2130969169, 2130969518, 2130969520, 2130969954, 2130969956, 2130969991,
            2130969992, 2130969993, 2130969994, 2130969995};
    public static final int[] styleablez3 = {2130968994, 2130969035, 2130969169, 2130969262, 2130969520, 2130969583, 2130969585, 2130969586,
            2130969587, 2130969588, 2130969709, 2130969954};
    public static final int[] styleableA3 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968994, 2130969169, 2130969518, 2130969520, 2130969954, 2130969956, 2130969990,
            2130969991, 2130969992, 2130969993, 2130969994};
    public static final int[] styleableB3 = {2130969169, 2130969520, 2130969521, 2130969522, 2130969550, 2130969552, 2130969553, 2130969958,
            2130969959, 2130969960, 2130969984, 2130969985, 2130969986};
    /**
     * styleableC3 follows the long climb from 2130969282 but skips 2130969316, which styleableF2,
     * styleableG2 and styleableS6 hold. It ends with 2130969471, just below the six consecutive
     * values in styleableC5.
     */
    public static final int[] styleableC3 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968693, 2130968694, 2130968695, 2130968773, 2130968910, 2130968911, 2130969173, 2130969282,
            2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
            2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298,
            2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306,
            2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314,
            2130969315, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323,
            2130969324, 2130969325, 2130969326, 2130969327, 2130969329, 2130969330, 2130969334, 2130969335,
            2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969343, 2130969354, 2130969455,
            2130969461, 2130969467, 2130969471};
    public static final int[] styleableD3 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969021, 2130969029, 2130969462, 2130969693};
    public static final int[] styleableE3 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] styleableF3 = {2130969217, 2130969221, 2130969948};
    public static final int[] styleableJ3 = {16843436, 16843437};
    public static final int[] styleableK3 = {2130968655, 2130968656, 2130968657, 2130968658, 2130968662};
    /**
     * styleableL3 is six consecutive values, 2130969404 to 2130969409. The three values just below
     * them, 2130969401 to 2130969403, appear together in styleablew0 and styleablew3.
     */
    public static final int[] styleableL3 = {2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409};
    public static final int[] styleableM3 = {16843296, 16843916, 2130969048, 2130969702, 2130969703, 2130969704, 2130969705};
    /**
     * styleableU3 has 22 values. The four after its first, 16843191 to 16843194, are the same four
     * that open styleableE4.
     */
    public static final int[] styleableU3 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968662, 2130968663, 2130968938,
            2130969056, 2130969199, 2130969201, 2130969202, 2130969203, 2130969205, 2130969206, 2130969630,
            2130969654, 2130969662, 2130969747, 2130969748, 2130969925};
    public static final int[] styleablep4 = {16842766, 2130968778, 2130969651, 2130969708};
    public static final int[] styleableu4 = {16843277, 2130968662, 2130969005, 2130969006, 2130969007, 2130969008, 2130969546, 2130969615,
            2130970007, 2130970008, 2130970009};
    public static final int[] styleableE4 = {16843191, 16843192, 16843193, 16843194, 2130969233, 2130969245, 2130969246, 2130969253,
            2130969254, 2130969259};
    public static final int[] styleableP4 = {16843237, 2130968756, 2130968780, 2130968782, 2130968783, 2130968784, 2130968785, 2130969630,
            2130969654, 2130969662, 2130969738, 2130969747, 2130969748};
    public static final int[] styleableQ4 = {16843015, 2130968741, 2130968743, 2130968745, 2130968746, 2130968751, 2130968772, 2130968787,
            2130969074, 2130969081, 2130969977};
    public static final int[] styleableb5 = {2130969739, 2130969740};
    public static final int[] styleablec5 = {2130969022, 2130969027, 2130969028, 2130969030, 2130969271};
    public static final int[] styleabled5 = {2130968751, 2130969977};
    /**
     * The pair 2130969654, 2130969662 also appears side by side in styleables0, styleablew0,
     * styleablea1, styleableS2 and several later arrays.
     */
    public static final int[] styleableg5 = {2130969654, 2130969662};
    public static final int[] styleablej5 = {2130969886, 2130969887, 2130969888, 2130969889, 2130969943, 2130969944, 2130969945};
    public static final int[] styleablek5 = {16843958, 16844159, 2130969360};
    /**
     * styleableo5 differs from styleablek5 only in its first value: 16842804 here and 16843958
     * there. Both end with 16844159 and 2130969360.
     */
    public static final int[] styleableo5 = {16842804, 16844159, 2130969360};
    public static final int[] styleables5 = {2130968662, 2130968821, 2130969263};
    public static final int[] styleablet5 = {2130969379, 2130969381, 2130969540, 2130969756, 2130969911};
    /**
     * Five of styleablez5's six values occur in styleableA5 in the same order, but its last value,
     * 16843232, does not.
     */
    public static final int[] styleablez5 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] styleableA5 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968628, 2130968914,
            2130969205, 2130969206, 2130969548, 2130969688, 2130969933};
    public static final int[] styleableB5 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969604, 2130969749};
    /**
     * styleableC5 is six consecutive values, so the element at position i equals 2130969472 + i,
     * up to 2130969477 at position 5.
     */
    public static final int[] styleableC5 = {2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477};
    public static final int[] styleableD5 = {2130968630, 2130968633, 2130969035, 2130969517, 2130969519, 2130969583, 2130969608, 2130969609,
            2130969610, 2130969954};
    public static final int[] styleableE5 = {2130969551, 2130969554};
    public static final int[] styleableF5 = {2130968636, 2130968991, 2130969273, 2130969478, 2130969518, 2130969696};
    public static final int[] styleableG5 = {2130969009, 2130969274};
    public static final int[] styleableH5 = {2130969799, 2130969800, 2130969801};
    public static final int[] styleableI5 = {16843093, 16843097, 16843173, 2130969400, 2130969654};
    public static final int[] styleableO5 = {2130968614, 2130968662, 2130969056, 2130969231, 2130969232, 2130969237, 2130969238, 2130969242,
            2130969243, 2130969244, 2130969256, 2130969257, 2130969258, 2130969259, 2130969268, 2130969463};
    public static final int[] styleablef6 = {2130969177, 2130969240, 2130969465, 2130969567, 2130969572, 2130969574, 2130969654, 2130969662};
    public static final int[] styleableg6 = {16842931, 16842964, 16842973, 16843039, 2130968714, 2130969027, 2130969028, 2130969046,
            2130969056, 2130969177, 2130969232, 2130969234, 2130969236, 2130969237, 2130969238, 2130969239,
            2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251,
            2130969255, 2130969257, 2130969259, 2130969260, 2130969463, 2130969654, 2130969662, 2130969750,
            2130969751, 2130969752, 2130969753, 2130969934};
    public static final int[] styleableO6 = {2130968818, 2130969798};
    public static final int[] styleableP6 = {2130968642, 2130969032, 2130969033, 2130969034, 2130969359, 2130969451, 2130969460, 2130969523,
            2130969544, 2130969556, 2130969631, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724,
            2130969935, 2130969936, 2130969937};
    public static final int[] styleableQ6 = {16843126, 16843465, 2130969564};
    public static final int[] styleableR6 = {2130969735};
    public static final int[] styleableS6 = {16842972, 16843551, 2130969316, 2130969518, 2130969987};
    public static final int[] styleableT6 = {2130969432};
    public static final int[] styleableV6 = {2130969469, 2130969978};
    public static final int[] styleableW6 = {2130969566, 2130969573};
    public static final int[] styleableX6 = {16842948, 16842987, 16842993, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116,
            2130969275, 2130969629, 2130969715, 2130969726};
    public static final int[] styleableZ6 = {2130969226};
    public static final int[] styleableb7 = {2130968703};
    public static final int[] styleabled7 = {16842804, 16843087, 16843088, 2130968662, 2130969010, 2130969012, 2130969056, 2130969167,
            2130969185, 2130969540, 2130969747, 2130969748, 2130969909};
    public static final int[] styleablee7 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968631, 2130968632,
            2130968645, 2130968652, 2130968662, 2130968823, 2130968904, 2130969011, 2130969172, 2130969177,
            2130969185, 2130969207, 2130969272, 2130969611, 2130969612, 2130969644, 2130969645, 2130969646,
            2130969754, 2130969763, 2130969976, 2130969988};
    /**
     * styleablef7 has 10 values: 2130968933 to 2130968937, then 2130968940 to 2130968944.
     * 2130968938 and 2130968939 are skipped, and 2130968938 occurs in styleableU3.
     */
    public static final int[] styleablef7 = {2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968940, 2130968941, 2130968942,
            2130968943, 2130968944};
    /**
     * styleableq7 opens with the seven consecutive values 2130968921 to 2130968927, so position i
     * holds 2130968921 + i for i from 0 to 6. Four more values follow, for 11 in all.
     */
    public static final int[] styleableq7 = {2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130969654,
            2130969662, 2130969747, 2130969748};
    public static final int[] styleabler7 = {16843039, 16843040, 16843840, 2130968662, 2130968698, 2130968932, 2130969654, 2130969662};
    public static final int[] styleablex7 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969174, 2130969175, 2130969266, 2130969267,
            2130969470, 2130969883, 2130969884, 2130969885, 2130969890, 2130969891, 2130969892, 2130969896,
            2130969897, 2130969898, 2130969899, 2130969900, 2130969904, 2130969905, 2130969906, 2130969939,
            2130969940, 2130969941, 2130969946, 2130969947, 2130969948};
    public static final int[] styleabley7 = {2130969711, 2130969712, 2130969713};
    public static final int[] styleablez7 = {16843039, 2130968612, 2130968634, 2130968659, 2130968662, 2130968663, 2130969056, 2130969452,
            2130969654, 2130969662};
    public static final int[] styleableK7 = {16842930, 16843126, 16843131, 16843362, 2130969599};
    public static final int[] styleableL7 = {16842960, 2130968912};
    public static final int[] styleableM7 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleableN7 = {16843161};
    public static final int[] styleableO7 = {2130969013};
    public static final int[] styleableP7 = {16843044, 16843045, 16843074, 2130969697, 2130969719, 2130969765, 2130969766, 2130969768,
            2130969893, 2130969894, 2130969895, 2130969938, 2130969950, 2130969951};
    public static final int[] styleableQ7 = {2130969977};
    public static final int[] styleableR7 = {16842754, 16842994, 16843087};
    /**
     * styleableS7 has 27 values. Positions 0 to 21 hold 2130969769 + i, so position 21 holds
     * 2130969790. Position 22 holds 2130969792 because 2130969791 is absent, and 2130969794 is
     * also skipped before the last three values.
     */
    public static final int[] styleableS7 = {2130969769, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774, 2130969775, 2130969776,
            2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784,
            2130969785, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969792, 2130969793,
            2130969795, 2130969796, 2130969797};
    public static final int[] styleableu8 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969155, 2130969164, 2130969802, 2130969857};
    public static final int[] styleableI8 = {2130969852};
    /**
     * styleableK8 opens with seven values below 16843100. Positions 7 to 17 then hold eleven
     * consecutive values, where the element at position i equals 2130968712 + i, giving 2130968719
     * at position 7 and 2130968729 at position 17.
     */
    public static final int[] styleableK8 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968719, 2130968720,
            2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728,
            2130968729, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968992,
            2130968993, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069,
            2130969070, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969082,
            2130969083, 2130969086, 2130969179, 2130969180, 2130969181, 2130969182, 2130969190, 2130969191,
            2130969192, 2130969193, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582, 2130969592,
            2130969593, 2130969594, 2130969601, 2130969602, 2130969603, 2130969654, 2130969662, 2130969728,
            2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969760, 2130969761,
            2130969762};
    public static final int[] styleablefa = {16842804, 2130969071, 2130969072};
    /**
     * styleableja has 30 values. The six consecutive values 2130968915 to 2130968920 at positions
     * 5 to 10 also appear together in styleablea.
     */
    public static final int[] styleableja = {16842927, 16843072, 2130968742, 2130968831, 2130968832, 2130968915, 2130968916, 2130968917,
            2130968918, 2130968919, 2130968920, 2130969378, 2130969380, 2130969453, 2130969463, 2130969538,
            2130969539, 2130969599, 2130969755, 2130969757, 2130969758, 2130969910, 2130969914, 2130969915,
            2130969916, 2130969917, 2130969918, 2130969919, 2130969921, 2130969922};
    public static final int[] styleableka = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968662, 2130969694};
    public static final int[] styleablela = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969952};
    public static final int[] styleablema = {16842960, 2130968651, 2130968908, 2130968909, 2130969051, 2130969274, 2130969515, 2130969583,
            2130969727, 2130969953, 2130969955};
    public static final int[] styleablena = {2130968912, 2130969624, 2130969625, 2130969626, 2130969627};
    public static final int[] styleableoa = {16842752, 16842970, 2130969568, 2130969571, 2130969868};
    public static final int[] styleablepa = {16842964, 2130968662, 2130968663};
    /**
     * styleableqa's single value 16842948 is also the first element of styleableF2, styleableG2,
     * styleableI2, styleableC3 and styleableX6, and the second of styleableD3.
     */
    public static final int[] styleableqa = {16842948};
    /**
     * styleablera's middle value 16842994 is the first element of styleableg and the second of
     * styleableR7.
     */
    public static final int[] styleablera = {16842960, 16842994, 16842995};
}

/*
 * Holds fixed integer tables: named int constants grouped by a letter, upper or lower case, with
 * an optional digit or Plain suffix, and a set of int arrays of attribute ids. Nothing in the
 * class computes or links these values; callers read the constants and arrays directly, and
 * because the class is abstract with only static members it cannot be instantiated directly.
 * Within a suffix group the values mostly climb by one from letter to letter, but they restart at
 * zero in several places, so many values repeat across groups and a number alone does not identify
 * its constant. Each constant is a compile-time constant, so Java copies its value into every
 * class that reads it, and changing one means rebuilding those classes.
 */
package unnamed;

/** Attribute index constants and attribute id arrays. */
public abstract class AttrIds {
	/**
	 * indexA is 8, apart from the unsuffixed run that starts at indexB (13). The value 8 is shared
	 * with indexA3, indexA6, indexH5, indexP3, indexLowerJ1, indexLowerM3 and indexLowerO6, so a
	 * search by value finds all of them.
	 */
	public final static int indexA		 = 8;
	/**
	 * The 0-suffixed values form one rising run: indexLowerA0 through indexLowerZ0 hold 57 to 82,
	 * and indexA0 through indexW0 carry on from 83 to 105. indexX0 then resumes at 107, leaving
	 * 106 unused.
	 */
	public final static int indexA0		 = 83;
	/**
	 * The 1-suffixed values form one run from indexLowerB1 (0) through indexLowerZ1 (25), then on
	 * through indexA1 to indexZ1 (26 to 51). The only gap is 17, skipped between indexLowerR1 (16)
	 * and indexLowerS1 (18).
	 */
	public final static int indexA1		 = 26;
	/**
	 * The 2-suffixed values continue the lower-case run: indexLowerA2 to indexLowerZ2 hold 52 to
	 * 77, and indexA2 through indexM2 carry on from 78 to 90. From indexO2 onward the upper-case
	 * 2-suffixed values start again at small numbers.
	 */
	public final static int indexA2		 = 78;
	/**
	 * indexA3 is 8, the same as indexP3. It sits outside the upper-case 3-suffixed run, which
	 * restarts at 0 with indexH3.
	 */
	public final static int indexA3		 = 8;
	/**
	 * indexA4 (51) follows straight on from indexLowerZ4 (50) at the end of the lower-case
	 * 4-suffixed run. indexB4 then jumps to 55, so no 4-suffixed constant holds 52 to 54, and the
	 * run climbs by one per letter to indexJ4 at 63.
	 */
	public final static int indexA4		 = 51;
	/**
	 * The 5-suffixed run starts here at 1 rather than 0 and climbs by one per letter to indexK5 at
	 * 11.
	 */
	public final static int indexA5		 = 1;
	/**
	 * indexA6, indexB6 and indexC6 take 8, 9 and 10. indexE6 then restarts at 0, so the upper-case
	 * 6-suffixed values do not form a single rising sequence.
	 */
	public final static int indexA6		 = 8;
	
	/**
	 * indexB (13) starts the unsuffixed run that ends at indexU (32): 20 letters over 20
	 * consecutive values. indexB5 (2) and indexB6 (9) follow the separate 5- and 6-suffixed counts
	 * instead.
	 */
	public final static int indexB		 = 13;
	public final static int indexB0		 = 84;
	public final static int indexB1		 = 27;
	public final static int indexB2		 = 79;
	public final static int indexB4		 = 55;
	public final static int indexB5		 = 2;
	public final static int indexB6		 = 9;
	
	public final static int indexC		 = 14;
	public final static int indexC0		 = 85;
	public final static int indexC1		 = 28;
	public final static int indexC2		 = 80;
	public final static int indexC4		 = 56;
	public final static int indexC5		 = 3;
	public final static int indexC6		 = 10;
	
	public final static int indexD		 = 15;
	public final static int indexD0		 = 86;
	public final static int indexD1		 = 29;
	public final static int indexD2		 = 81;
	public final static int indexD4		 = 57;
	/**
	 * indexD5 is 4, continuing 1, 2, 3, 4 from indexA5. The count keeps rising by one per letter
	 * until indexK5.
	 */
	public final static int indexD5		 = 4;
	
	public final static int indexE		 = 16;
	public final static int indexE0		 = 87;
	public final static int indexE1		 = 30;
	public final static int indexE2		 = 82;
	public final static int indexE4		 = 58;
	public final static int indexE5		 = 5;
	/**
	 * indexE6 restarts the upper-case 6-suffixed values at 0, and indexF6 to indexI6 take 1 to 4.
	 * These are the same numbers that indexLowerS6 through indexLowerW6 hold.
	 */
	public final static int indexE6		 = 0;
	
	public final static int indexF		 = 17;
	public final static int indexF0		 = 88;
	public final static int indexF1		 = 31;
	/**
	 * indexF2 is 83, the same value as indexA0, because the 2-suffixed and 0-suffixed runs both
	 * climb through the 80s.
	 */
	public final static int indexF2		 = 83;
	public final static int indexF4		 = 59;
	public final static int indexF5		 = 6;
	public final static int indexF6		 = 1;
	
	public final static int indexG		 = 18;
	public final static int indexG0		 = 89;
	public final static int indexG1		 = 32;
	public final static int indexG2		 = 84;
	public final static int indexG4		 = 60;
	public final static int indexG5		 = 7;
	public final static int indexG6		 = 2;
	
	public final static int indexH		 = 19;
	public final static int indexH0		 = 90;
	public final static int indexH1		 = 33;
	public final static int indexH2		 = 85;
	/**
	 * indexH3 begins the upper-case 3-suffixed run at 0 and rises by one per letter to indexU3 at
	 * 13. indexV3 then jumps to 17, so 14 to 16 are left out, and the run ends at indexZ3 with 21.
	 */
	public final static int indexH3		 = 0;
	public final static int indexH4		 = 61;
	/**
	 * indexH5 is 8, counting from indexA5 at 1: H is seven letters after A, so 1 plus 7. That
	 * matches the value of indexA.
	 */
	public final static int indexH5		 = 8;
	public final static int indexH6		 = 3;
	
	public final static int indexI		 = 20;
	public final static int indexI0		 = 91;
	public final static int indexI1		 = 34;
	public final static int indexI2		 = 86;
	public final static int indexI3		 = 1; 
	public final static int indexI4		 = 62;
	public final static int indexI5		 = 9;
	public final static int indexI6		 = 4;
	
	public final static int indexJ		 = 21;
	public final static int indexJ0		 = 92;
	public final static int indexJ1		 = 35;
	public final static int indexJ2		 = 87;
	public final static int indexJ3		 = 2; 
	/**
	 * indexJ4 (63) is the highest of the upper-case 4-suffixed values that climb from indexB4 at
	 * 55. The next upper-case 4-suffixed constant, indexR4, drops back to 0.
	 */
	public final static int indexJ4		 = 63;
	public final static int indexJ5		 = 10;
	
	/**
	 * indexK is 22 because the unsuffixed run starts at indexB with 13 and adds one per letter (C
	 * 14, D 15, and so on), nine steps to K.
	 */
	public final static int indexK		 = 22;
	public final static int indexK0		 = 93;
	public final static int indexK1		 = 36;
	public final static int indexK2		 = 88;
	public final static int indexK3		 = 3; 
	/**
	 * indexK5 at 11 is the highest 5-suffixed value. indexO5 begins again from 0.
	 */
	public final static int indexK5		 = 11;
	
	public final static int indexL		 = 23;
	public final static int indexL0		 = 94;
	public final static int indexL1		 = 37;
	public final static int indexL2		 = 89;
	public final static int indexL3		 = 4; 
	
	public final static int indexM		 = 24;
	public final static int indexM0		 = 95;
	public final static int indexM1		 = 38;
	public final static int indexM2		 = 90;
	public final static int indexM3		 = 5;
	
	public final static int indexN		 = 25;
	public final static int indexN0		 = 96;
	public final static int indexN1		 = 39;
	/**
	 * indexN3 is 6, counting from indexH3 at 0: N is six letters after H.
	 */
	public final static int indexN3		 = 6;
	
	public final static int indexO		 = 26;
	public final static int indexO0		 = 97;
	public final static int indexO1		 = 40;
	/**
	 * indexO2 restarts the upper-case 2-suffixed values at 0, even though indexA2 to indexM2
	 * reached 90. indexP2 follows at 1, and indexR2 then jumps to 15.
	 */
	public final static int indexO2		 = 0;
	public final static int indexO3		 = 7;
	/**
	 * indexO5 restarts the 5-suffixed values at 0 after indexK5 reached 11. indexP5 is 1, and
	 * indexQ5 skips to 3, leaving 2 out of this short run.
	 */
	public final static int indexO5		 = 0;
	
	public final static int indexP		 = 27;
	public final static int indexP0		 = 98;
	public final static int indexP1		 = 41;
	public final static int indexP2		 = 1;
	public final static int indexP3		 = 8;
	public final static int indexP5		 = 1;
	
	public final static int indexQ		 = 28;
	public final static int indexQ0		 = 99;
	public final static int indexQ1		 = 42;
	public final static int indexQ3		 = 9;
	public final static int indexQ5		 = 3;
	
	public final static int indexR		 = 29;
	public final static int indexR0		 = 100;
	public final static int indexR1		 = 43;
	/**
	 * indexR2 is 15, and the 2-suffixed values climb by one per letter from here to indexZ2. Z is
	 * eight letters after R, so indexZ2 is 15 plus 8, 23.
	 */
	public final static int indexR2		 = 15;
	public final static int indexR3		 = 10;
	/**
	 * indexR4 opens a short 4-suffixed run at 0 that reaches indexW4 at 5. indexY4 and indexZ4
	 * then start again at 0 and 1.
	 */
	public final static int indexR4		 = 0;
	public final static int indexR5		 = 4;
	
	public final static int indexS		 = 30;
	public final static int indexS0		 = 101;
	public final static int indexS1		 = 44;
	public final static int indexS2		 = 16;
	public final static int indexS3		 = 11;
	public final static int indexS4		 = 1;
	
	public final static int indexT		 = 31;
	public final static int indexT0		 = 102;
	public final static int indexT1		 = 45;
	public final static int indexT2		 = 17;
	public final static int indexT3		 = 12;
	public final static int indexT4		 = 2;
	
	public final static int indexU		 = 32;
	public final static int indexU0		 = 103;
	public final static int indexU1		 = 46;
	public final static int indexU2		 = 18;
	public final static int indexU3		 = 13;
	public final static int indexU4		 = 3;
	
	/**
	 * indexV is 34, not 33: the unsuffixed run from indexB stops at indexU (32), and 33 is
	 * skipped. indexV0 (104) and indexV1 (47) still follow their own runs without a gap.
	 */
	public final static int indexV		 = 34;
	public final static int indexV0		 = 104;
	public final static int indexV1		 = 47;
	public final static int indexV2		 = 19;
	public final static int indexV3		 = 17;
	public final static int indexV4		 = 4;
	
	/**
	 * indexW jumps from 34 to 53, and indexX, indexY and indexZ follow at 54, 55 and 56.
	 * indexLowerA0 picks up at 57, so the values from indexW through indexW0 form one unbroken run
	 * from 53 to 105.
	 */
	public final static int indexW		 = 53;
	public final static int indexW0		 = 105;
	public final static int indexW1		 = 48;
	public final static int indexW2		 = 20;
	public final static int indexW3		 = 18;
	public final static int indexW4		 = 5;
	/**
	 * indexW5 restarts at 0 and indexX5 follows at 1, the same two values held by indexLowerW5 and
	 * indexLowerX5.
	 */
	public final static int indexW5		 = 0;	
	
	public final static int indexX		 = 54;
	/**
	 * indexX0 is 107, so 106 separates it from indexW0 (105). indexY0 and indexZ0 continue at 108
	 * and 109, the largest value among these constants.
	 */
	public final static int indexX0		 = 107;
	public final static int indexX1		 = 49;
	public final static int indexX2		 = 21;
	public final static int indexX3		 = 19;
	public final static int indexX5		 = 1;
	
	public final static int indexY		 = 55;
	public final static int indexY0		 = 108;
	public final static int indexY1		 = 50;
	public final static int indexY2		 = 22;
	public final static int indexY3		 = 20;
	/**
	 * indexY4 restarts at 0 after indexW4 reached 5, and indexZ4 at 1 ends this pair. The
	 * lower-case 4-suffixed run then starts at 22 with indexLowerA4.
	 */
	public final static int indexY4		 = 0;
	
	public final static int indexZ		 = 56;
	public final static int indexZ0		 = 109;
	public final static int indexZ1		 = 51;
	public final static int indexZ2		 = 23;
	public final static int indexZ3		 = 21;
	public final static int indexZ4		 = 1;
	
	/**
	 * Every lower-case constant carries the prefix indexLower and a digit suffix. indexLowerA0 at
	 * 57 continues directly from indexZ (56).
	 */
	public final static int indexLowerA0 = 57;
	/**
	 * indexLowerA2 (52) begins the 2-suffixed run, which climbs by one per letter to indexLowerZ2
	 * (77) and carries on into indexA2 (78). For example, K is ten letters after A, so
	 * indexLowerK2 is 52 plus 10, 62.
	 */
	public final static int indexLowerA2 = 52;
	/**
	 * The lower-case 3-suffixed values for A, B and C are 24, 27 and 28, so they are not
	 * consecutive: 25 and 26 are skipped. The upper-case run ended at indexZ3 with 21, so 22 and
	 * 23 are also unused by any 3-suffixed constant.
	 */
	public final static int indexLowerA3 = 24;
	/**
	 * indexLowerA4 (22) starts the lower-case 4-suffixed run, which rises by one per letter to
	 * indexLowerI4 at 30.
	 */
	public final static int indexLowerA4 = 22;
	/**
	 * indexLowerA5 through indexLowerD5 take 2 to 5, the same values held by indexB5 to indexE5 in
	 * the upper-case run.
	 */
	public final static int indexLowerA5 = 2;
	
	public final static int indexLowerB0 = 58;
	/**
	 * indexLowerB1 is 0, the start of the 1-suffixed run. Each later lower-case letter adds one,
	 * so indexLowerH1, six letters after B, is 6.
	 */
	public final static int indexLowerB1 = 0;
	public final static int indexLowerB2 = 53;
	public final static int indexLowerB3 = 27;
	public final static int indexLowerB4 = 23;
	public final static int indexLowerB5 = 3;
	/**
	 * indexLowerB6 holds 0 on its own. The next lower-case 6-suffixed constant, indexLowerG6,
	 * starts again at 0 and climbs by one per letter to indexLowerQ6 at 10.
	 */
	public final static int indexLowerB6 = 0;
	
	public final static int indexLowerC0 = 59;
	public final static int indexLowerC1 = 1;
	public final static int indexLowerC2 = 54;
	public final static int indexLowerC3 = 28;
	public final static int indexLowerC4 = 24;
	public final static int indexLowerC5 = 4;
	
	public final static int indexLowerD0 = 60;
	public final static int indexLowerD1 = 2;
	public final static int indexLowerD2 = 55;
	public final static int indexLowerD4 = 25;
	public final static int indexLowerD5 = 5;
	
	public final static int indexLowerE0 = 61;
	public final static int indexLowerE1 = 3;
	public final static int indexLowerE2 = 56;
	/**
	 * indexLowerE3 restarts the lower-case 3-suffixed values at 0 and climbs by one per letter to
	 * indexLowerM3 at 8. This reuses the numbers that indexH3 to indexP3 already hold.
	 */
	public final static int indexLowerE3 = 0;
	public final static int indexLowerE4 = 26;
	
	public final static int indexLowerF0 = 62;
	public final static int indexLowerF1 = 4;
	public final static int indexLowerF2 = 57;
	public final static int indexLowerF3 = 1;
	public final static int indexLowerF4 = 27;
	/**
	 * indexLowerF5 and indexLowerG5 hold 0 and 1. The lower-case 5-suffixed values restart at 0 at
	 * F, I, P, S, W and Z, so each restart begins a new short count.
	 */
	public final static int indexLowerF5 = 0;
	
	public final static int indexLowerG0 = 63;
	public final static int indexLowerG1 = 5;
	public final static int indexLowerG2 = 58;
	public final static int indexLowerG3 = 2;
	public final static int indexLowerG4 = 28;
	public final static int indexLowerG5 = 1;
	public final static int indexLowerG6 = 0;
	
	public final static int indexLowerH0 = 64;
	public final static int indexLowerH1 = 6;
	public final static int indexLowerH2 = 59;
	public final static int indexLowerH3 = 3;
	public final static int indexLowerH4 = 29;
	public final static int indexLowerH6 = 1;
	
	public final static int indexLowerI0 = 65;
	public final static int indexLowerI1 = 7;
	public final static int indexLowerI2 = 60;
	public final static int indexLowerI3 = 4;
	public final static int indexLowerI4 = 30;
	/**
	 * indexLowerI5 restarts at 0, and the count goes on by one per letter to indexLowerN5 at 5.
	 */
	public final static int indexLowerI5 = 0;
	public final static int indexLowerI6 = 2;
	
	public final static int indexLowerJ0 = 66;
	public final static int indexLowerJ1 = 8;
	public final static int indexLowerJ2 = 61;
	public final static int indexLowerJ3 = 5;
	/**
	 * indexLowerJ4 is 34 although indexLowerI4 is 30, so no 4-suffixed constant holds 31 to 33.
	 * From here the run climbs one per letter: Z is sixteen letters after J, so indexLowerZ4 is 34
	 * plus 16, 50.
	 */
	public final static int indexLowerJ4 = 34;
	public final static int indexLowerJ5 = 1;
	public final static int indexLowerJ6 = 3;
	
	public final static int indexLowerK0 = 67;
	public final static int indexLowerK1 = 9;
	public final static int indexLowerK2 = 62;
	public final static int indexLowerK3 = 6;
	public final static int indexLowerK4 = 35;
	public final static int indexLowerK5 = 2;
	public final static int indexLowerK6 = 4;
	
	public final static int indexLowerL0 = 68;
	public final static int indexLowerL1 = 10;
	public final static int indexLowerL2 = 63;
	public final static int indexLowerL3 = 7;
	public final static int indexLowerL4 = 36;
	public final static int indexLowerL5 = 3;
	public final static int indexLowerL6 = 5;
	
	public final static int indexLowerM0 = 69;
	public final static int indexLowerM1 = 11;
	public final static int indexLowerM2 = 64;
	public final static int indexLowerM3 = 8;
	public final static int indexLowerM4 = 37;
	public final static int indexLowerM5 = 4;
	public final static int indexLowerM6 = 6;
	
	public final static int indexLowerN0 = 70;
	public final static int indexLowerN1 = 12;
	public final static int indexLowerN2 = 65;
	public final static int indexLowerN4 = 38;
	public final static int indexLowerN5 = 5;
	public final static int indexLowerN6 = 7;
	
	public final static int indexLowerO0 = 71;
	public final static int indexLowerO1 = 13;
	public final static int indexLowerO2 = 66;
	public final static int indexLowerO4 = 39;
	/**
	 * indexLowerO6 is 8, one of several constants with that value. indexLowerP6 and indexLowerQ6
	 * follow at 9 and 10, the same values as indexB6 and indexC6.
	 */
	public final static int indexLowerO6 = 8;
	
	public final static int indexLowerP0 = 72;
	public final static int indexLowerP1 = 14;
	public final static int indexLowerP2 = 67;
	public final static int indexLowerP4 = 40;
	public final static int indexLowerP5 = 0;
	public final static int indexLowerP6 = 9;
	
	public final static int indexLowerQ0 = 73;
	public final static int indexLowerQ1 = 15;
	public final static int indexLowerQ2 = 68;
	public final static int indexLowerQ4 = 41;
	public final static int indexLowerQ5 = 1;
	public final static int indexLowerQ6 = 10;
	
	public final static int indexLowerR0 = 74;
	public final static int indexLowerR1 = 16;
	public final static int indexLowerR2 = 69;
	public final static int indexLowerR4 = 42;
	
	/**
	 * indexS0Plain through indexZPlain form their own run from 0 to 7, declared beside the
	 * lower-case S to Z constants. For example, W is four letters after S, so indexWPlain is 0
	 * plus 4.
	 */
	public final static int indexS0Plain = 0;
	public final static int indexLowerS0 = 75;
	/**
	 * indexLowerS1 is 18, not 17, because the 1-suffixed run skips 17 after indexLowerR1 (16).
	 * From here each value is one higher than a plain count from indexLowerB1 would give, so
	 * indexLowerZ1 is 25 rather than 24.
	 */
	public final static int indexLowerS1 = 18;
	public final static int indexLowerS2 = 70;
	public final static int indexLowerS4 = 43;
	/**
	 * indexLowerS5 and indexLowerS6 both hold 0. From S to Z the 6-suffixed values climb one per
	 * letter to indexLowerZ6 at 7, in step with indexS0Plain to indexZPlain.
	 */
	public final static int indexLowerS5 = 0;
	public final static int indexLowerS6 = 0;
	
	public final static int indexTPlain = 1;
	public final static int indexLowerT0 = 76;
	public final static int indexLowerT1 = 19;
	public final static int indexLowerT2 = 71;
	/**
	 * indexLowerT3 restarts the lower-case 3-suffixed values at 0, and indexLowerU3 then skips to
	 * 2, so 1 is unused in this run. It continues to indexLowerZ3 at 7.
	 */
	public final static int indexLowerT3 = 0;
	public final static int indexLowerT4 = 44;
	public final static int indexLowerT5 = 1;
	public final static int indexLowerT6 = 1;
	
	public final static int indexUPlain = 2;
	public final static int indexLowerU0 = 77;
	public final static int indexLowerU1 = 20;
	public final static int indexLowerU2 = 72;
	public final static int indexLowerU3 = 2;
	public final static int indexLowerU4 = 45;
	public final static int indexLowerU5 = 2;
	public final static int indexLowerU6 = 2;
	
	public final static int indexVPlain = 3;
	public final static int indexLowerV0 = 78;
	public final static int indexLowerV1 = 21;
	public final static int indexLowerV2 = 73;
	public final static int indexLowerV3 = 3;
	public final static int indexLowerV4 = 46;
	public final static int indexLowerV6 = 3;
	
	public final static int indexWPlain = 4;
	public final static int indexLowerW0 = 79;
	public final static int indexLowerW1 = 22;
	public final static int indexLowerW2 = 74;
	public final static int indexLowerW3 = 4;
	public final static int indexLowerW4 = 47;
	/**
	 * indexLowerW5 restarts at 0 after indexLowerU5 reached 2, and indexLowerX5 follows at 1.
	 */
	public final static int indexLowerW5 = 0;
	public final static int indexLowerW6 = 4;
	
	public final static int indexXPlain = 5;
	public final static int indexLowerX0 = 80;
	public final static int indexLowerX1 = 23;
	public final static int indexLowerX2 = 75;
	public final static int indexLowerX3 = 5;
	public final static int indexLowerX4 = 48;
	public final static int indexLowerX5 = 1;
	public final static int indexLowerX6 = 5;
	
	public final static int indexYPlain = 6;
	public final static int indexLowerY0 = 81;
	public final static int indexLowerY1 = 24;
	public final static int indexLowerY2 = 76;
	public final static int indexLowerY3 = 6;
	public final static int indexLowerY4 = 49;
	public final static int indexLowerY6 = 6;
	
	public final static int indexZPlain = 7;
	public final static int indexLowerZ0 = 82;
	public final static int indexLowerZ1 = 25;
	public final static int indexLowerZ2 = 77;
	public final static int indexLowerZ3 = 7;
	public final static int indexLowerZ4 = 50;
	/**
	 * indexLowerZ5 holds 0 on its own, the last restart in the 5-suffixed values.
	 */
	public final static int indexLowerZ5 = 0;
	/**
	 * indexLowerZ6 is 7, so the values from indexLowerS6 to here run 0 to 7, exactly like
	 * indexS0Plain to indexZPlain.
	 */
	public final static int indexLowerZ6 = 7;
	
	/** The attribute ids. */
	public static final int[]	attrIdsA		= { 0x7f04003a, 0x7f04003b, 0x7f04003c, 0x7f0400ad, 0x7f0400ae, 
			0x7f0400af, 0x7f0400b0, 0x7f0400b1, 0x7f0400b2, 0x7f0400ca, 0x7f0400d7, 0x7f0400d8, 0x7f0400f3, 0x7f040144, 
			0x7f040149, 0x7f04014e, 0x7f04014f, 0x7f040153, 0x7f04015d, 0x7f04016b, 0x7f0401cc, 0x7f0401f4, 0x7f04021b, 
			0x7f04021f, 0x7f040220, 0x7f040265, 0x7f040268, 0x7f0402b2, 0x7f0402bc };
	/** The attribute ids. */
	public static final int[]	attrIdsB		= { 0x010100b3 };
	/** The attribute ids. */
	public static final int[]	attrIdsC		= { 0x0101013f };
	/** The attribute ids. */
	public static final int[]	attrIdsD		= { 0x7f04003a, 0x7f04003b, 0x7f040092, 0x7f040144, 0x7f040268, 0x7f0402bc };
	/** The attribute ids. */
	public static final int[]	attrIdsE		= { 0x7f0400f8, 0x7f040160 };
	/** The attribute ids. */
	public static final int[]	attrIdsF		= { 0x010100f2, 0x7f040061, 0x7f040062, 0x7f0401c0, 0x7f0401c1, 0x7f0401f1, 
			0x7f04024b, 0x7f04024c };
	/** The attribute ids. */
	public static final int[]	attrIdsG		= { 0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d };
	/** The attribute ids. */
	public static final int[]	attrIdsH		= { 0x010100d0, 0x01010199 };
	/** The attribute ids. */
	public static final int[]	attrIdsI		= { 0x01010199, 0x01010449, 0x0101044a, 0x0101044b };
	/** The attribute ids. */
	public static final int[]	attrIdsJ		= { 0x01010119, 0x7f040257, 0x7f0402b0, 0x7f0402b1 };
	/** The attribute ids. */
	public static final int[]	attrIdsK		= { 0x01010142, 0x7f0402ad, 0x7f0402ae, 0x7f0402af };
	/** The attribute ids. */
	public static final int[]	attrIdsL		= { 0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170, 0x01010392, 0x01010393 };
	/** The attribute ids. */
	public static final int[]	attrIdsM		= { 0x01010034, 0x7f040034, 0x7f040035, 0x7f040036, 0x7f040037, 0x7f040038, 
			0x7f0400e3, 0x7f0400e4, 0x7f0400e5, 0x7f0400e6, 0x7f0400e8, 0x7f0400e9, 0x7f0400ea, 0x7f0400eb, 0x7f04011e, 
			0x7f040134, 0x7f04013d, 0x7f040175, 0x7f0401b9, 0x7f04028c, 0x7f0402a6 };
	/** The attribute ids. */
	public static final int[]	attrIdsN		= { 0x01010057, 0x010100ae, 0x7f040000, 0x7f040001, 0x7f040002, 0x7f040003, 
			0x7f040004, 0x7f040005, 0x7f040006, 0x7f040007, 0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c, 
			0x7f04000e, 0x7f04000f, 0x7f040010, 0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016, 
			0x7f040017, 0x7f040018, 0x7f040019, 0x7f04001a, 0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e, 0x7f04001f, 
			0x7f040020, 0x7f040023, 0x7f040024, 0x7f040025, 0x7f040026, 0x7f040027, 0x7f040032, 0x7f04004b, 0x7f04005a, 
			0x7f04005b, 0x7f04005c, 0x7f04005d, 0x7f04005e, 0x7f040063, 0x7f040064, 0x7f040071, 0x7f040076, 0x7f040098, 
			0x7f040099, 0x7f04009a, 0x7f04009b, 0x7f04009c, 0x7f04009d, 0x7f04009e, 0x7f04009f, 0x7f0400a0, 0x7f0400a2, 
			0x7f0400ba, 0x7f0400d4, 0x7f0400d5, 0x7f0400d6, 0x7f0400d9, 0x7f0400db, 0x7f0400ed, 0x7f0400ee, 0x7f0400f0, 
			0x7f0400f1, 0x7f0400f2, 0x7f04014e, 0x7f04015c, 0x7f0401bc, 0x7f0401bd, 0x7f0401be, 0x7f0401bf, 0x7f0401c2, 
			0x7f0401c3, 0x7f0401c4, 0x7f0401c5, 0x7f0401c6, 0x7f0401c7, 0x7f0401c8, 0x7f0401c9, 0x7f0401ca, 0x7f040209, 
			0x7f04020a, 0x7f04020b, 0x7f04021a, 0x7f04021c, 0x7f040226, 0x7f040228, 0x7f040229, 0x7f04022a, 0x7f040240, 
			0x7f040241, 0x7f040242, 0x7f040243, 0x7f040254, 0x7f040255, 0x7f04026c, 0x7f040297, 0x7f040298, 0x7f040299, 
			0x7f04029a, 0x7f04029c, 0x7f04029d, 0x7f04029e, 0x7f04029f, 0x7f0402a2, 0x7f0402a3, 0x7f0402be, 0x7f0402bf, 
			0x7f0402c0, 0x7f0402c1, 0x7f0402d3, 0x7f0402de, 0x7f0402df, 0x7f0402e0, 0x7f0402e1, 0x7f0402e2, 0x7f0402e3, 
			0x7f0402e4, 0x7f0402e5, 0x7f0402e6, 0x7f0402e7 };
	/** The attribute ids. */
	public static final int[]	attrIdsO		= { 0x7f040028 };
	/** The attribute ids. */
	public static final int[]	attrIdsP		= { 0x010101a5, 0x0101031f, 0x01010647, 0x7f040029, 0x7f040173 };
	/** The attribute ids. */
	public static final int[]	attrIdsQ		= { 0x01010107, 0x7f04005f, 0x7f040065, 0x7f040066 };
	/** The attribute ids. */
	public static final int[]	attrIdsR		= { 0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 
			0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x0101031f, 0x01010320, 
			0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103b5, 
			0x010103b6, 0x010103fa, 0x01010440, 0x7f04002c, 0x7f040040, 0x7f040041, 0x7f040042, 0x7f040070, 0x7f0400a8, 
			0x7f0400a9, 0x7f0400e2, 0x7f040120, 0x7f040121, 0x7f040122, 0x7f040123, 0x7f040124, 0x7f040125, 0x7f040126, 
			0x7f040127, 0x7f040128, 0x7f040129, 0x7f04012a, 0x7f04012b, 0x7f04012c, 0x7f04012e, 0x7f04012f, 0x7f040130, 
			0x7f040131, 0x7f040132, 0x7f04017f, 0x7f040180, 0x7f040181, 0x7f040182, 0x7f040183, 0x7f040184, 0x7f040185, 
			0x7f040186, 0x7f040187, 0x7f040188, 0x7f040189, 0x7f04018a, 0x7f04018b, 0x7f04018c, 0x7f04018d, 0x7f04018e, 
			0x7f04018f, 0x7f040190, 0x7f040191, 0x7f040192, 0x7f040193, 0x7f040194, 0x7f040195, 0x7f040196, 0x7f040197, 
			0x7f040198, 0x7f040199, 0x7f04019a, 0x7f04019b, 0x7f04019c, 0x7f04019d, 0x7f04019e, 0x7f04019f, 0x7f0401a0, 
			0x7f0401a1, 0x7f0401a2, 0x7f0401a3, 0x7f0401a4, 0x7f0401a5, 0x7f0401a6, 0x7f0401a7, 0x7f0401a8, 0x7f0401aa, 
			0x7f0401ab, 0x7f0401ac, 0x7f0401ad, 0x7f0401ae, 0x7f0401af, 0x7f0401b0, 0x7f0401b1, 0x7f0401eb, 0x7f0401ec, 
			0x7f040211, 0x7f040218, 0x7f0402ca, 0x7f0402cc, 0x7f0402d5 };
	/** The attribute ids. */
	public static final int[]	attrIdsA1		= { 0x010100c4, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8, 0x010100d9, 
			0x010100dc, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x010103b3, 0x010103b4, 0x01010440, 0x7f040040, 
			0x7f040041, 0x7f040042, 0x7f040070, 0x7f0400a5, 0x7f0400a8, 0x7f0400a9, 0x7f040120, 0x7f040121, 0x7f040122, 
			0x7f040123, 0x7f040124, 0x7f040125, 0x7f040126, 0x7f040127, 0x7f040128, 0x7f040129, 0x7f04012a, 0x7f04012b, 
			0x7f04012c, 0x7f04012e, 0x7f04012f, 0x7f040130, 0x7f040131, 0x7f040132, 0x7f040177, 0x7f04017f, 0x7f040180, 
			0x7f040181, 0x7f040182, 0x7f040183, 0x7f040184, 0x7f040185, 0x7f040186, 0x7f040187, 0x7f040188, 0x7f040189, 
			0x7f04018a, 0x7f04018b, 0x7f04018c, 0x7f04018d, 0x7f04018e, 0x7f04018f, 0x7f040190, 0x7f040191, 0x7f040192, 
			0x7f040193, 0x7f040194, 0x7f040195, 0x7f040196, 0x7f040197, 0x7f040198, 0x7f040199, 0x7f04019a, 0x7f04019b, 
			0x7f04019c, 0x7f04019d, 0x7f04019e, 0x7f04019f, 0x7f0401a0, 0x7f0401a1, 0x7f0401a2, 0x7f0401a3, 0x7f0401a4, 
			0x7f0401a5, 0x7f0401a6, 0x7f0401a7, 0x7f0401a8, 0x7f0401aa, 0x7f0401ab, 0x7f0401ac, 0x7f0401ad, 0x7f0401ae, 
			0x7f0401af, 0x7f0401b0, 0x7f0401b1, 0x7f0401b4 };
	/** The attribute ids. */
	public static final int[]	attrIdsN2		= { 0x7f0400ab, 0x7f040219 };
	/** The attribute ids. */
	public static final int[]	attrIdsQ2		= { 0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 
			0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x010101b5, 0x010101b6, 
			0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 
			0x01010328, 0x010103b5, 0x010103b6, 0x010103fa, 0x01010440, 0x7f04002c, 0x7f040040, 0x7f040041, 0x7f040042, 
			0x7f040070, 0x7f0400a8, 0x7f0400a9, 0x7f0400d3, 0x7f0400e2, 0x7f040120, 0x7f040121, 0x7f040122, 0x7f040123, 
			0x7f040124, 0x7f040125, 0x7f040126, 0x7f040127, 0x7f040128, 0x7f040129, 0x7f04012a, 0x7f04012b, 0x7f04012c, 
			0x7f04012e, 0x7f04012f, 0x7f040130, 0x7f040131, 0x7f040132, 0x7f04017f, 0x7f040180, 0x7f040181, 0x7f040182, 
			0x7f040183, 0x7f040184, 0x7f040185, 0x7f040186, 0x7f040187, 0x7f040188, 0x7f040189, 0x7f04018a, 0x7f04018b, 
			0x7f04018c, 0x7f04018d, 0x7f04018e, 0x7f04018f, 0x7f040190, 0x7f040191, 0x7f040192, 0x7f040193, 0x7f040194, 
			0x7f040195, 0x7f040196, 0x7f040197, 0x7f040198, 0x7f040199, 0x7f04019a, 0x7f04019b, 0x7f04019c, 0x7f04019d, 
			0x7f04019e, 0x7f04019f, 0x7f0401a0, 0x7f0401a1, 0x7f0401a2, 0x7f0401a3, 0x7f0401a4, 0x7f0401a5, 0x7f0401a6, 
			0x7f0401a7, 0x7f0401a8, 0x7f0401aa, 0x7f0401ab, 0x7f0401ac, 0x7f0401ad, 0x7f0401ae, 0x7f0401af, 0x7f0401b0, 
			0x7f0401b1, 0x7f0401eb, 0x7f0401ec, 0x7f040211, 0x7f040218, 0x7f0402ca, 0x7f0402cc };
	/** The attribute ids. */
	public static final int[]	attrIdsD3		= { 0x7f040031, 0x7f0400c4, 0x7f0400c5, 0x7f0400c6, 0x7f0400c7, 0x7f0400c8, 
			0x7f0400c9, 0x7f0400cb, 0x7f0400cc };
	/** The attribute ids. */
	public static final int[]	attrIdsN3		= { 0x7f04002f, 0x7f040030, 0x7f04003f, 0x7f040097, 0x7f0400e7, 0x7f040141, 
			0x7f040253, 0x7f0402a9 };
	/** The attribute ids. */
	public static final int[]	attrIdsO3		= { 0x7f040135, 0x7f040136, 0x7f040137, 0x7f040138, 0x7f040139, 0x7f04013a, 
			0x7f04013b };
	/** The attribute ids. */
	public static final int[]	attrIdsP3		= { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040133, 
			0x7f04013c, 0x7f04013d, 0x7f04013e, 0x7f0402d0 };
	/** The attribute ids. */
	public static final int[]	attrIdsQ3		= { 0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 
			0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513 };
	/** The attribute ids. */
	public static final int[]	attrIdsR3		= { 0x010101a5, 0x01010514 };
	/** The attribute ids. */
	public static final int[]	attrIdsS3		= { 0x7f04002b, 0x7f040059, 0x7f0400b9, 0x7f0400c1, 0x7f040201, 0x7f040237, 
			0x7f040238, 0x7f040239, 0x7f0402d8 };
	/** The attribute ids. */
	public static final int[]	attrIdsB3		= { 0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 
			0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f0400c3, 0x7f040140, 0x7f0401eb, 
			0x7f0401ed, 0x7f0402ca, 0x7f0402cc };
	/** The attribute ids. */
	public static final int[]	attrIdsC3		= { 0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 
			0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f0400c3, 0x7f040140, 0x7f0401eb, 0x7f0401ed, 0x7f0402ca, 
			0x7f0402cc, 0x7f0402da, 0x7f0402db, 0x7f0402dc, 0x7f0402dd };
	/** The attribute ids. */
	public static final int[]	attrIdsDUpper3	= { 0x7f0400c3, 0x7f0400e2, 0x7f040140, 0x7f040171, 0x7f0401ed, 0x7f040211, 
			0x7f040213, 0x7f040214, 0x7f040215, 0x7f040216, 0x7f04024f, 0x7f0402ca };
	/** The attribute ids. */
	public static final int[]	attrIdsE3		= { 0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 
			0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f0400c3, 0x7f040140, 0x7f0401eb, 0x7f0401ed, 0x7f0402ca, 
			0x7f0402cc, 0x7f0402d9, 0x7f0402da, 0x7f0402db, 0x7f0402dc };
	/** The attribute ids. */
	public static final int[]	attrIdsF3		= { 0x7f040140, 0x7f0401ed, 0x7f0401ee, 0x7f0401ef, 0x7f0401f9, 0x7f0401fb, 
			0x7f0401fc, 0x7f0402cd, 0x7f0402ce, 0x7f0402cf };
	/** The attribute ids. */
	public static final int[]	attrIdsG3		= { 0x010100c4, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9, 
			0x010100fa, 0x010103b5, 0x010103b6, 0x7f040040, 0x7f040041, 0x7f040042, 0x7f040070, 0x7f0400a8, 0x7f0400a9, 
			0x7f04017f, 0x7f040180, 0x7f040181, 0x7f040182, 0x7f040183, 0x7f040184, 0x7f040185, 0x7f040186, 0x7f040187, 
			0x7f040188, 0x7f040189, 0x7f04018a, 0x7f04018b, 0x7f04018c, 0x7f04018d, 0x7f04018e, 0x7f04018f, 0x7f040190, 
			0x7f040191, 0x7f040192, 0x7f040193, 0x7f040194, 0x7f040195, 0x7f040196, 0x7f040197, 0x7f040198, 0x7f040199, 
			0x7f04019a, 0x7f04019b, 0x7f04019c, 0x7f04019d, 0x7f04019f, 0x7f0401a0, 0x7f0401a1, 0x7f0401a2, 0x7f0401a3, 
			0x7f0401a4, 0x7f0401a5, 0x7f0401a6, 0x7f0401a7, 0x7f0401a8, 0x7f0401aa, 0x7f0401ab, 0x7f0401ac, 0x7f0401ad, 
			0x7f0401ae, 0x7f0401af, 0x7f0401b0, 0x7f0401b1, 0x7f0401d3, 0x7f0401d9, 0x7f0401de, 0x7f0401e1 };
	/** The attribute ids. */
	public static final int[]	attrIdsK4		= { 0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128, 0x7f0400d8, 
			0x7f0400da, 0x7f0401da, 0x7f040247 };
	/** The attribute ids. */
	public static final int[]	attrIdsL4		= { 0x010100b3, 0x010100f4, 0x010100f5, 0x01010181 };
	/** The attribute ids. */
	public static final int[]	attrIdsM4		= { 0x010102ac, 0x010102ad };
	/** The attribute ids. */
	public static final int[]	attrIdsN4		= { 0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0 };
	/** The attribute ids. */
	public static final int[]	attrIdsO4		= { 0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 
			0x010101df, 0x010101e1, 0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f, 0x7f04000d, 0x7f040021, 
			0x7f040022, 0x7f04002a, 0x7f0400ac, 0x7f040159, 0x7f04015a, 0x7f0401f8, 0x7f040246, 0x7f0402c2 };
	/** The attribute ids. */
	public static final int[]	attrIdsP4		= { 0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f, 0x01010130, 
			0x01010131, 0x7f04021d, 0x7f040263 };
	/** The attribute ids. */
	public static final int[]	attrIdsQ4		= { 0x7f0401e2, 0x7f0401e3, 0x7f0401e4, 0x7f0401e5, 0x7f0401e6, 0x7f0401e7 };
	/** The attribute ids. */
	public static final int[]	attrIdsX4		= { 0x7f04002c, 0x7f0400e2, 0x7f0401ea, 0x7f0401ec, 0x7f040211, 0x7f0402ca };
	/** The attribute ids. */
	public static final int[]	attrIdsE5		= { 0x7f0401fa, 0x7f0401fd };
	/** The attribute ids. */
	public static final int[]	attrIdsH5		= { 0x7f04002d, 0x7f0400c2, 0x7f040177, 0x7f0401e8, 0x7f0401eb, 0x7f040249 };
	/** The attribute ids. */
	public static final int[]	attrIdsO5		= { 0x7f0400cd, 0x7f040178 };
	/** The attribute ids. */
	public static final int[]	attrIdsR5		= { 0x7f040289, 0x7f04028a, 0x7f04028b };
	/** The attribute ids. */
	public static final int[]	attrIdsV5		= { 0x7f04008a, 0x7f040288 };
	/** The attribute ids. */
	public static final int[]	attrIdsY5		= { 0x7f0400dc, 0x7f0400dd, 0x7f0400de, 0x7f0401b8, 0x7f0401d0, 0x7f0401d7, 
			0x7f0401f0, 0x7f0401f6, 0x7f0401fe, 0x7f0402c3, 0x7f0402c4, 0x7f0402c5 };
	/** The attribute ids. */
	public static final int[]	attrIdsL5		= { 0x01010176, 0x010102c9, 0x7f040200 };
	/** The attribute ids. */
	public static final int[]	attrIdsM5		= { 0x7f04025a };
	/** The attribute ids. */
	public static final int[]	attrIdsN5		= { 0x010100dc, 0x0101031f, 0x7f04019e, 0x7f0401eb, 0x7f0402d5 };
	/** The attribute ids. */
	public static final int[]	attrIdsS5		= { 0x7f040202, 0x7f040205 };
	/** The attribute ids. */
	public static final int[]	attrIdsT5		= { 0x010100da, 0x0101011f, 0x01010220, 0x01010264, 0x7f04008b, 0x7f0400a4, 
			0x7f0400ce, 0x7f040142, 0x7f04015b, 0x7f040176, 0x7f040223, 0x7f040224, 0x7f04023e, 0x7f04023f, 0x7f040264, 
			0x7f040269, 0x7f0402d6 };
	/** The attribute ids. */
	public static final int[]	attrIdsU5		= { 0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f04021b };
	/** The attribute ids. */
	public static final int[]	attrIdsV5Upper	= { 0x010100d0, 0x7f0400aa };
	/** The attribute ids. */
	public static final int[]	attrIdsY5Upper	= { 0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d };
	/** The attribute ids. */
	public static final int[]	attrIdsZ5		= { 0x01010199 };
	/** The attribute ids. */
	public static final int[]	attrIdsA6		= { 0x7f0400cf };
	/** The attribute ids. */
	public static final int[]	attrIdsC6		= { 0x01010124, 0x01010125, 0x01010142, 0x7f04024a, 0x7f040256, 0x7f04026a, 
			0x7f04026b, 0x7f04026d, 0x7f0402aa, 0x7f0402ab, 0x7f0402ac, 0x7f0402c6, 0x7f0402c7, 0x7f0402c8 };
	/** The attribute ids. */
	public static final int[]	attrIdsD6		= { 0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 
			0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f040134, 0x7f04013d, 0x7f04028c, 
			0x7f0402a6 };
	/** The attribute ids. */
	public static final int[]	attrIdsE6		= { 0x010100af, 0x01010140, 0x7f040060, 0x7f040093, 0x7f040094, 0x7f0400ad, 
			0x7f0400ae, 0x7f0400af, 0x7f0400b0, 0x7f0400b1, 0x7f0400b2, 0x7f0401cc, 0x7f0401cd, 0x7f0401d2, 0x7f0401db, 
			0x7f0401f2, 0x7f0401f3, 0x7f04021b, 0x7f040265, 0x7f040266, 0x7f040267, 0x7f0402b2, 0x7f0402b4, 0x7f0402b5, 
			0x7f0402b6, 0x7f0402b7, 0x7f0402b8, 0x7f0402b9, 0x7f0402ba, 0x7f0402bb };
	/** The attribute ids. */
	public static final int[]	attrIdsF6		= { 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 
			0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440 };
	/** The attribute ids. */
	public static final int[]	attrIdsR6		= { 0x010100d0, 0x7f040039, 0x7f0400a6, 0x7f0400a7, 0x7f0400ef, 0x7f040178, 
			0x7f0401e9, 0x7f040211, 0x7f040259, 0x7f0402c9, 0x7f0402cb };
	/** The attribute ids. */
	public static final int[]	attrIdsD6Upper	= { 0x7f0400aa, 0x7f040231, 0x7f040232, 0x7f040233, 0x7f040234 };
	/** The attribute ids. */
	public static final int[]	attrIdsJ6		= { 0x01010000, 0x010100da, 0x7f040203, 0x7f040204, 0x7f0402a8 };
	/** The attribute ids. */
	public static final int[]	attrIdsK6		= { 0x010100d4, 0x7f04003d, 0x7f04003e };
	/** The attribute ids. */
	public static final int[]	attrIdsL6		= { 0x010100d0, 0x010100f2, 0x010100f3 };
}

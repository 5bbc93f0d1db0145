/*
 * Provides integer math helpers for a fixed-point program: angles measured in units where 4096 is
 * one full turn, sine and cosine scaled by 4096, arctangent, integer square roots, random numbers,
 * and 2D vectors stored as int[2] with 14 fractional bits. Vector length and normalization go
 * through vectorSpeed, fsqrt and sqrt, and vectorRotate uses cos and sin. The angle helpers fold
 * their results into the half-turn range with normAngle. Two random sources exist: sRnd uses
 * java.util.Random, while rand, rand(min,max) and getRandomNumber share four static state words
 * that srand must seed before use.
 */
package com.torvobex;

import java.util.Random;

public class GMath{

	/**
	 * Four words of generator state, seeded by srand and shifted along by every call to rand.
	 */
	static long s_rndw;
	static long s_rndx;
	static long s_rndy;
	static long s_rndz;

    public static final short [] s_cosTable =
    {
        4096, 4096, 4096, 4096, 4096, 4096, 4096, 4096, 4096, 4096, 4096,
        4095, 4095, 4095, 4095, 4095, 4095, 4095, 4094, 4094, 4094, 4094,
        4094, 4093, 4093, 4093, 4093, 4092, 4092, 4092, 4092, 4091, 4091,
        4091, 4090, 4090, 4090, 4089, 4089, 4089, 4088, 4088, 4088, 4087,
        4087, 4086, 4086, 4085, 4085, 4084, 4084, 4083, 4083, 4082, 4082,
        4081, 4081, 4080, 4080, 4079, 4079, 4078, 4077, 4077, 4076, 4076,
        4075, 4074, 4074, 4073, 4072, 4072, 4071, 4070, 4070, 4069, 4068,
        4067, 4067, 4066, 4065, 4064, 4064, 4063, 4062, 4061, 4060, 4060,
        4059, 4058, 4057, 4056, 4055, 4054, 4053, 4053, 4052, 4051, 4050,
        4049, 4048, 4047, 4046, 4045, 4044, 4043, 4042, 4041, 4040, 4039,
        4038, 4037, 4036, 4035, 4034, 4032, 4031, 4030, 4029, 4028, 4027,
        4026, 4024, 4023, 4022, 4021, 4020, 4019, 4017, 4016, 4015, 4014,
        4012, 4011, 4010, 4008, 4007, 4006, 4005, 4003, 4002, 4001, 3999,
        3998, 3996, 3995, 3994, 3992, 3991, 3989, 3988, 3987, 3985, 3984,
        3982, 3981, 3979, 3978, 3976, 3975, 3973, 3972, 3970, 3969, 3967,
        3965, 3964, 3962, 3961, 3959, 3958, 3956, 3954, 3953, 3951, 3949,
        3948, 3946, 3944, 3943, 3941, 3939, 3937, 3936, 3934, 3932, 3930,
        3929, 3927, 3925, 3923, 3921, 3920, 3918, 3916, 3914, 3912, 3910,
        3909, 3907, 3905, 3903, 3901, 3899, 3897, 3895, 3893, 3891, 3889,
        3887, 3885, 3883, 3881, 3879, 3877, 3875, 3873, 3871, 3869, 3867,
        3865, 3863, 3861, 3859, 3857, 3854, 3852, 3850, 3848, 3846, 3844,
        3842, 3839, 3837, 3835, 3833, 3831, 3828, 3826, 3824, 3822, 3819,
        3817, 3815, 3812, 3810, 3808, 3805, 3803, 3801, 3798, 3796, 3794,
        3791, 3789, 3787, 3784, 3782, 3779, 3777, 3775, 3772, 3770, 3767,
        3765, 3762, 3760, 3757, 3755, 3752, 3750, 3747, 3745, 3742, 3739,
        3737, 3734, 3732, 3729, 3727, 3724, 3721, 3719, 3716, 3713, 3711,
        3708, 3705, 3703, 3700, 3697, 3695, 3692, 3689, 3686, 3684, 3681,
        3678, 3675, 3673, 3670, 3667, 3664, 3661, 3659, 3656, 3653, 3650,
        3647, 3644, 3642, 3639, 3636, 3633, 3630, 3627, 3624, 3621, 3618,
        3615, 3612, 3609, 3606, 3603, 3600, 3597, 3594, 3591, 3588, 3585,
        3582, 3579, 3576, 3573, 3570, 3567, 3564, 3561, 3558, 3555, 3551,
        3548, 3545, 3542, 3539, 3536, 3532, 3529, 3526, 3523, 3520, 3516,
        3513, 3510, 3507, 3504, 3500, 3497, 3494, 3490, 3487, 3484, 3481,
        3477, 3474, 3471, 3467, 3464, 3461, 3457, 3454, 3450, 3447, 3444,
        3440, 3437, 3433, 3430, 3426, 3423, 3420, 3416, 3413, 3409, 3406,
        3402, 3399, 3395, 3392, 3388, 3385, 3381, 3378, 3374, 3370, 3367,
        3363, 3360, 3356, 3352, 3349, 3345, 3342, 3338, 3334, 3331, 3327,
        3323, 3320, 3316, 3312, 3309, 3305, 3301, 3297, 3294, 3290, 3286,
        3282, 3279, 3275, 3271, 3267, 3264, 3260, 3256, 3252, 3248, 3244,
        3241, 3237, 3233, 3229, 3225, 3221, 3217, 3214, 3210, 3206, 3202,
        3198, 3194, 3190, 3186, 3182, 3178, 3174, 3170, 3166, 3162, 3158,
        3154, 3150, 3146, 3142, 3138, 3134, 3130, 3126, 3122, 3118, 3114,
        3110, 3106, 3102, 3097, 3093, 3089, 3085, 3081, 3077, 3073, 3068,
        3064, 3060, 3056, 3052, 3048, 3043, 3039, 3035, 3031, 3026, 3022,
        3018, 3014, 3009, 3005, 3001, 2997, 2992, 2988, 2984, 2979, 2975,
        2971, 2967, 2962, 2958, 2953, 2949, 2945, 2940, 2936, 2932, 2927,
        2923, 2918, 2914, 2910, 2905, 2901, 2896, 2892, 2887, 2883, 2878,
        2874, 2870, 2865, 2861, 2856, 2852, 2847, 2843, 2838, 2833, 2829,
        2824, 2820, 2815, 2811, 2806, 2802, 2797, 2792, 2788, 2783, 2779,
        2774, 2769, 2765, 2760, 2755, 2751, 2746, 2741, 2737, 2732, 2727,
        2723, 2718, 2713, 2709, 2704, 2699, 2694, 2690, 2685, 2680, 2675,
        2671, 2666, 2661, 2656, 2652, 2647, 2642, 2637, 2632, 2628, 2623,
        2618, 2613, 2608, 2603, 2598, 2594, 2589, 2584, 2579, 2574, 2569,
        2564, 2559, 2555, 2550, 2545, 2540, 2535, 2530, 2525, 2520, 2515,
        2510, 2505, 2500, 2495, 2490, 2485, 2480, 2475, 2470, 2465, 2460,
        2455, 2450, 2445, 2440, 2435, 2430, 2425, 2420, 2415, 2410, 2405,
        2399, 2394, 2389, 2384, 2379, 2374, 2369, 2364, 2359, 2353, 2348,
        2343, 2338, 2333, 2328, 2322, 2317, 2312, 2307, 2302, 2296, 2291,
        2286, 2281, 2276, 2270, 2265, 2260, 2255, 2249, 2244, 2239, 2234,
        2228, 2223, 2218, 2213, 2207, 2202, 2197, 2191, 2186, 2181, 2175,
        2170, 2165, 2159, 2154, 2149, 2143, 2138, 2133, 2127, 2122, 2117,
        2111, 2106, 2100, 2095, 2090, 2084, 2079, 2073, 2068, 2062, 2057,
        2052, 2046, 2041, 2035, 2030, 2024, 2019, 2013, 2008, 2002, 1997,
        1992, 1986, 1981, 1975, 1970, 1964, 1958, 1953, 1947, 1942, 1936,
        1931, 1925, 1920, 1914, 1909, 1903, 1898, 1892, 1886, 1881, 1875,
        1870, 1864, 1858, 1853, 1847, 1842, 1836, 1830, 1825, 1819, 1813,
        1808, 1802, 1797, 1791, 1785, 1780, 1774, 1768, 1763, 1757, 1751,
        1746, 1740, 1734, 1729, 1723, 1717, 1711, 1706, 1700, 1694, 1689,
        1683, 1677, 1671, 1666, 1660, 1654, 1648, 1643, 1637, 1631, 1625,
        1620, 1614, 1608, 1602, 1596, 1591, 1585, 1579, 1573, 1567, 1562,
        1556, 1550, 1544, 1538, 1533, 1527, 1521, 1515, 1509, 1503, 1498,
        1492, 1486, 1480, 1474, 1468, 1462, 1457, 1451, 1445, 1439, 1433,
        1427, 1421, 1415, 1409, 1404, 1398, 1392, 1386, 1380, 1374, 1368,
        1362, 1356, 1350, 1344, 1338, 1332, 1327, 1321, 1315, 1309, 1303,
        1297, 1291, 1285, 1279, 1273, 1267, 1261, 1255, 1249, 1243, 1237,
        1231, 1225, 1219, 1213, 1207, 1201, 1195, 1189, 1183, 1177, 1171,
        1165, 1159, 1153, 1147, 1141, 1135, 1129, 1123, 1117, 1111, 1105,
        1099, 1092, 1086, 1080, 1074, 1068, 1062, 1056, 1050, 1044, 1038,
        1032, 1026, 1020, 1014, 1007, 1001, 995, 989, 983, 977, 971, 965,
        959, 953, 946, 940, 934, 928, 922, 916, 910, 904, 897, 891, 885,
        879, 873, 867, 861, 854, 848, 842, 836, 830, 824, 818, 811, 805,
        799, 793, 787, 781, 774, 768, 762, 756, 750, 744, 737, 731, 725,
        719, 713, 706, 700, 694, 688, 682, 675, 669, 663, 657, 651, 644,
        638, 632, 626, 620, 613, 607, 601, 595, 589, 582, 576, 570, 564,
        557, 551, 545, 539, 533, 526, 520, 514, 508, 501, 495, 489, 483,
        476, 470, 464, 458, 451, 445, 439, 433, 426, 420, 414, 408, 401,
        395, 389, 383, 376, 370, 364, 358, 351, 345, 339, 333, 326, 320,
        314, 308, 301, 295, 289, 283, 276, 270, 264, 257, 251, 245, 239,
        232, 226, 220, 214, 207, 201, 195, 188, 182, 176, 170, 163, 157,
        151, 144, 138, 132, 126, 119, 113, 107, 101, 94, 88, 82, 75, 69,
        63, 57, 50, 44, 38, 31, 25, 19, 13, 6, 0
    };

    public static byte [] s_atanTable = null;

    /**
     * Angle units: 4096 is a full turn, so k_anglePI2 is 1024 (a quarter turn) and k_angleP is
     * 2048 (a half turn). These fields are not final, and the derived ones are computed once when
     * the class loads, so later changes to k_angle2PI do not reach them.
     */
    public static int k_angle2PI    = 4096;
    public static int k_angleShift  = 12;
    public static int k_anglePI2    = +k_angle2PI / 4;
    public static int k_angleP     = +k_angle2PI / 2;
    /**
     * Vector components and scalars carry 14 fractional bits, so 16384 means 1.0 in vectorMul,
     * vectorDiv, vectorDot and vectorSpeed.
     */
    public static int k_fixedShift  = 14;

    /**
     * Separate from the seeded state used by rand, and used only by sRnd.
     */
    static Random rnd = new Random();

    public static void initMath(){
    }
    
    /**
     * Reduces |nextInt| modulo the span, giving values from min up to max-1; equal bounds divide
     * by zero and throw ArithmeticException.
     */
    public static int sRnd( int min, int max ){
        return abs(rnd.nextInt()) % (max-min) + min; 
    }

    public static int max(int a, int b){
        return (a > b) ? a : b;
    }

    public static int min(int a, int b){
        return (a < b) ? a : b;
    }

    public static int abs(int a){
        return (a < 0) ? -a : a;
    }

    /**
     * Uses sin(x) = cos(x - quarter turn); for example, sin(1024) becomes cos(0), which is 4096.
     */
    public static int sin(int n){
        return cos(n - k_anglePI2);
    }

    /**
     * Converts n to radians as n*π/2048 and scales the result by 4096, truncating toward zero;
     * cos(2048) gives -4096.
     */
    public static int cos(int n){
        return (int)(Math.cos((double)n * 3.141592653589793 / (double)k_angleP) * 4096.0);
    }

    /**
     * Rational arctangent approximation returning radians; for example, value 1 gives 1/1.28 =
     * 0.78125, close to the true 0.785.
     */
    public static double realAtan(double value){
        double retval;
        if (mAbs(value) <= 1.0){
            retval = value / (sqr(value)*0.28 + 1);
        }else{
            // For |value| > 1 it uses atan(x) = ±π/2 - x/(x²+0.28), with the sign of π/2 taken
            // from the sign of value.
            retval = - value / (sqr(value) + 0.28);
            if (value < -1.0){
                retval -= 3.141592653589793 / 2;
            }else{
                retval += 3.141592653589793 / 2;
            }
        }
        return retval;
    }

    public static double mAbs(double x){
        return x<0.0 ? -x : x;
    }

    public static double sqr(double x){
        return x * x;
    }

    /**
     * Returns the angle of point (x,y) in 4096-per-turn units, mostly in (-2048, 2048]; x=0 with
     * y<0 gives 3072, which normAngle maps to -1024.
     */
    private static int actTan(int x, int y)
    {
        int angle = 0;
        // x=0 is handled first, which keeps the y/x divisions below from dividing by zero; x=0
        // with y=0 gives 1024.
        if (x == 0)
        {
            angle = k_anglePI2;
            if (y < 0)
            {
                angle = 3 * k_anglePI2;
            }
        }
        else
        {
            if (x > 0)
            {
                // Right half-plane: for x=1, y=1 this is 0.78125*2048/π = 509 (the exact value
                // would be 512).
                angle = (int)(realAtan((double)y / x) * (double)k_angleP / 3.141592653589793);
            }
            else if (x < 0)
            {
                if (y < 0)
                {
                    // Lower-left quadrant, measured as a negative angle from π; for x=-1, y=-1
                    // this gives -(π-0.78125)*2048/π = -1538.
                    angle = -(int)((3.141592653589793 - realAtan((double)y / x)) * (double)k_angleP / 3.141592653589793);
                }
                else
                {
                    // Upper-left quadrant, mirrored from the right half-plane; for x=-1, y=1 this
                    // gives 1538.
                    angle = (int)((3.141592653589793 - realAtan( -(double)y / x)) * (double)k_angleP / 3.141592653589793);
                }
            }
            else
            {
                if (y < 0)
                {
                    angle = -k_anglePI2;
                }
            }
        }
        return angle;
    }

    /**
     * Takes x first and y second, which is the reverse of Math.atan2's (y, x) order.
     */
    public static int atan2(int x, int y){
        return actTan(x, y);
    }

    /**
     * Adds or subtracts whole turns toward zero until |angle| ≤ 2048, so both -2048 and 2048 are
     * kept; 5000 becomes 904 and -3000 becomes 1096.
     */
    public static int normAngle(int angle){
        while (abs(angle) > k_angleP)
        {
            angle += - (angle >= 0 ? 1 : -1) * k_angle2PI;
        }
        return angle;
    }

    /**
     * t is a fraction in 1/102.4 steps (t*10 over 1024), and the move always starts from the
     * smaller of the two angles, whatever the argument order.
     */
    public static int interpolateAngle(int n0, int n1, int t){
        int min = n0 >= n1 ? n1 : n0;
        int max = n0 >  n1 ? n0 : n1;
        int dir = 1;
        int d0 = max - min;
        // If the gap is more than a half turn, it goes the short way around, backwards. For
        // example, 100 and 4000 give a gap of 3900, which becomes 196 with dir -1; t=50 then gives
        // 100 + (-98000>>10) = 100 - 96 = 4.
        if (d0 > k_angleP)
        {
            d0 = k_angle2PI - d0;
            dir = -1;
        }
        int d1 = t * 10;
        if (n0 == n1)
        {
            d1 = 1024 - d1;
        }
        return normAngle(min + ((d0 * d1 * dir) >> 10));
    }

    /**
     * 内分处理
     */
    public static int interpolateInt(int n0, int n1, int t){
        // Moves from n0 toward n1 by delta*t*10/1024, with the shift flooring toward negative
        // infinity. For example, n0=0, n1=1000, t=50 gives 500000>>10 = 488.
        int delta = n1 - n0;
        int delta0 = (delta * t * 10) >> 10;
        // Makes sure any t > 0 moves at least one unit when the ends differ; 0→50 at t=1 computes
        // 0 but returns 1.
        if (delta0 == 0 && t > 0 && n0 != n1)
        {
            delta0 = (n1 - n0 < 0) ? -1 : 1;
        }
        return n0 + delta0;
    }

    public static int subAngleDistance(int n0, int n1){
        // Folds the signed difference into [-2048, 2048], the shorter way around. For example,
        // n0=100, n1=4000 gives -3900, which becomes 196; n0=0, n1=100 gives -100.
        int angle = normAngle(n0 - n1);
        if (angle > k_angleP)
        {
            angle = k_angle2PI - angle;
        }
        return angle;
    }

    public static int sqrt1(int n){
        int ret = 0;
        // Counts ret up while (ret + 1) squared still fits in n, giving the floor square root.
        // Example: n=16 gives 4; n=30 gives 5. It is only used for n below 32.
        for (; (ret + 1) * (ret + 1) <= n; ++ret);
        return ret;
    }

    /**
     * Floor square root by walking through successive squares.
     */
    public static int sqrt1(long n)
    {
        long l = 1;
        int i = 0;
        // l runs through 1, 4, 9, 16… by adding odd numbers, and i counts the squares not above n.
        // For example, n=4 returns 2 and n=0 returns 0.
        for (; l <= n; l += 2 * ++i + 1);
        return i;
    }

    /**
     * Floor integer square root, computed with a linear search for small n and bit by bit
     * otherwise.
     */
    public static int sqrt(int n){
        int temp = 0;
        if (n < 32)
        {
            temp = sqrt1(n);
        }else{
            int ret = 0;
            // Tries each result bit from 2^15 down to 2^0. temp = (2*ret + i)*i is (ret+i)² -
            // ret², which is what setting the bit would take from the remainder. For n=100: bit 8
            // takes 64 (leaving 36), bit 4 would need 80 and is skipped, and bit 2 takes 36,
            // giving 10.
            for(int i = 0x00008000, shiftTime = 15; ; i >>= 1, --shiftTime){
                temp = ((ret + ret + i) << shiftTime);
                if (n >= temp)
                {
                    ret += i;
                    n -= temp;
                }
                if (shiftTime <= 0)
                {
                    break;
                }
            }
            temp = ret;
        }
        return temp;
    }

    /**
     * For a 14-bit fixed input, the root of X*16384 is X*128, so shifting left by 7 restores the
     * fixed scale; 16384 (1.0) gives 16384. Results come in steps of 128, and inputs 0 and 1
     * return 1.
     */
    public static int fsqrt(int a){
        return (0 == a || 1 == a) ? 1 : (sqrt(a) << 7);
    }

    public static int fsqrt(long a){
        return (0L == a || 1L == a) ? 1 : (sqrt(a) << 7);
    }

    /**
     * Same bit-by-bit method as sqrt(int), used by fsqrt(long).
     */
    public static int sqrt(long n){
        int temp = 0;
        if (n < 32)
        {
            temp = sqrt1(n);
        }else{
            int ret = 0;
            for(int i = 0x00008000, shiftTime = 15; ; i >>= 1, --shiftTime){
                temp = (((int)ret + ret + i) << shiftTime);
                if (n >= temp)
                {
                    ret += i;
                    n -= temp;
                }
                if (shiftTime <= 0)
                {
                    break;
                }
            }
            temp = (int)ret;
        }
        return temp;
    }

	/**
	 * Seeds the rand state from the low 32 bits of the current time in milliseconds; call it
	 * before rand.
	 */
	public static void srand(){
		srand((int)System.currentTimeMillis());
	}

	/**
	 * Only the first word comes from the seed; the other three always start from the same
	 * constants.
	 */
	private static void srand(int seed){
		s_rndx = seed;
		s_rndy = 842502087L;
		s_rndz = 3579807591L;
		s_rndw = 273326509L;
	}

	/**
	 * Xorshift-style step: the oldest word is mixed with shifts of itself and of the newest word,
	 * and the four words move along one place.
	 */
	public static int rand(){
		long temp = s_rndx ^ (s_rndx << 11);
        s_rndx = s_rndy;
        s_rndy = s_rndz;
        s_rndz = s_rndw;
        s_rndw = (s_rndw ^ (s_rndw >> 19)) ^ (temp ^ (temp >> 8));
        // Keeps the low 31 bits so the result is non-negative, and draws again on 0x7fffffff, so
        // results fall in [0, 0x7ffffffe].
        long v = s_rndw & 0x7fffffffL;
        if (v == 0x7fffffffL)
        {
            v = rand();
        }
		return (int)v;
	}

	/**
	 * Returns a value in [min, max-1] after swapping reversed bounds; rand(10,3) gives 3 + r%7,
	 * which lies in 3..9. Equal bounds divide by zero and throw ArithmeticException.
	 */
	public static int rand(int min, int max){
		int m = min;
		if (min > max)
		{
			min = max;
			max = m;
		}
		long rr = rand();
        m = (int)(min + rr % (max - min));
		// Clamps the result to [min, max-1] in case the span max-min overflows int.
		if (m < min)
		{
			m = min;
		}			
		if (m > max - 1)
		{
			m = max - 1;
		}
		return m;
	}

    /**
     * Reduces modulo max only when max > 0; otherwise it returns the raw non-negative draw.
     */
    public static int getRandomNumber(int max) {
        int n = rand();
        n = abs(n);
        if(max > 0){
            n %= max;
        }
        return n;
    }

    /**
     * Vectors are two-element arrays {x, y}; the helpers below change the first array in place.
     */
    public static int[] newVector(int x, int y){
        return new int[]{x, y};
    }

    public static int[] newVector(int[] v){
        return new int[]{v[0], v[1]};
    }

    public static void vectorAssign( int[] v, int[] v2 ){
        v[0] = v2[0];
        v[1] = v2[1];
    }

    public static void vectorSet( int[] v, int x, int y ){
        v[0] = x;
        v[1] = y;
    }

    /**
     * Vector length in the same fixed scale: {3.0, 4.0} = {49152, 65536} gives squares of 147456 +
     * 262144 = 409600, whose fixed root is 640<<7 = 81920, or 5.0.
     */
    public static int vectorSpeed( int[] v ){
        int x = v[0], y = v[1];
        // Axis-aligned vectors skip fsqrt, which gives the exact length instead of one rounded to
        // a multiple of 128.
        if (x == 0)
        {
            return abs(y);
        }
        if (y == 0)
        {
            return abs(x);
        }
        // Each square is shifted back by 14 bits before the sum, so the sum stays in 14-bit fixed
        // form for fsqrt.
        return fsqrt((int)((long)x * x >> k_fixedShift) + (int)((long)y * y >> k_fixedShift));
    }

    /**
     * The same fixed-scale sum of squares as vectorSpeed but without the root, which is enough for
     * comparing lengths.
     */
    public static long vectorSquareSum( int[] v ){
        int x = v[0], y = v[1];
        return ((long)x * x >> k_fixedShift) + ((long)y * y >> k_fixedShift);
    }

    /**
     * Scales to length 16384 (1.0): {49152, 65536} becomes {9830, 13107}, that is 0.6 and 0.8. A
     * zero length leaves the vector zeroed rather than dividing.
     */
    public static void vectorNormalize( int[] v ){
        int temp = vectorSpeed(v);
        if (temp != 0)
        {
            vectorDiv(v, temp);
        }
        else
        {
            v[0] = v [1] = 0;
        }
    }

    public static void vectorAdd( int[] v, int[] v2 ){
        v[0] += v2[0];
        v[1] += v2[1];
    }

    public static void vectorSub( int[] v, int[] v2 ){
        v[0] -= v2[0];
        v[1] -= v2[1];
    }

    /**
     * Multiplies by a 14-bit fixed scalar, so m = 8192 halves both components.
     */
    public static void vectorMul( int[] v, int m ){
        v[0] =(int)((long)v[0] * m >> k_fixedShift);
        v[1] =(int)((long)v[1] * m >> k_fixedShift);
    }

    /**
     * Computes v*16384/d using 28 bits of headroom before the division to keep the fraction; d = 0
     * throws ArithmeticException.
     */
    public static void vectorDiv( int[] v, int d ){
        v[0] =(int)(((long)v[0] << (k_fixedShift + k_fixedShift)) / d >> k_fixedShift);
        v[1] =(int)(((long)v[1] << (k_fixedShift + k_fixedShift)) / d >> k_fixedShift);
    }

    /**
     * Fixed-point dot product; each product is shifted back to the 14-bit scale before the two are
     * added.
     */
    public static int vectorDot( int[] v, int[] v2 ){
        return (int)((long)v[0] * v2[0] >> k_fixedShift) + (int)((long)v[1] * v2[1] >> k_fixedShift);
    }

    /**
     * Each component whose magnitude is above 0x413C and not equal to m is replaced by its
     * magnitude modulo m, keeping its sign. For example, -40000 with m = 16384 becomes -7232.
     */
    public static void vectorMat( int[] v, int m ){
        int x = abs(v[0]);
        int y = abs(v[1]);
        if (x != m && x > 0x413C)
        {
            if (v[0] < 0)
            {
                v[0] = -(x % m);
            }
            else
            {
                v[0] %= m;
            }
        }
        if (y != m && y > 0x413C)
        {
            if (v[1] < 0)
            {
                v[1] = -(y % m);
            }
            else
            {
                v[1] %= m;
            }
        }
    }

    /**
     * Quarter-turn rotation of (x, y) to (-y, x), so {1, 0} becomes {0, 1}.
     */
    public static void vectorChange( int[] v ){
        int temp = v[0];
        v[0] = -v[1];
        v[1] = temp;
    }

    /**
     * cos and sin are scaled by 4096, so shifting by k_fixedShift-2 (12 bits) removes that scale
     * and leaves the vector's own scale unchanged.
     */
    public static void vectorRotate( int[] v, int angle ){
        int cosValue = cos(angle);
        int sinValue = sin(angle);
        // The old x is saved because v[0] is overwritten before v[1] is computed. Rotating {16384,
        // 0} by 1024 uses cos = 0 and sin = 4096 and gives {0, 16384}.
        int temp = v[0];
        v[0] = (int)((long)temp * cosValue >> (k_fixedShift - 2)) - (int)((long)v[1] * sinValue >> (k_fixedShift - 2));
        v[1] = (int)((long)temp * sinValue >> (k_fixedShift - 2)) + (int)((long)v[1] * cosValue >> (k_fixedShift - 2));
    }
}

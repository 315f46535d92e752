/*
 * Three ascending integer priority levels, 200 apart, from LOW to HIGH.
 */
package com.zentetra.orisoft.model;

public class PriorityConstant {
    public static final int LOW = 300;
    public static final int MID = 500;
    public static final int HIGH = 700;
}

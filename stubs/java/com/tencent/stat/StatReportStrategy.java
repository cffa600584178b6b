package com.tencent.stat;

/**
 * Stand-in for Tencent statistics' StatReportStrategy (com.tencent.stat, not served by any
 * registry): when events would be sent.
 */
public enum StatReportStrategy {
    /** In batches, every StatConfig.setSendPeriodMinutes minutes. */
    PERIOD
}

/*
 * Holds one static, mutable list of IBasicCPUData items shared across the process.
 */
package com.zenreren.adsdk.adapter;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.ArrayList;
import java.util.List;

public class CpuDataStore {
    public static List<IBasicCPUData> cpuDataList = new ArrayList<>();
}

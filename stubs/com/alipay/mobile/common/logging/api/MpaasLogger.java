// Stand-in for the mPaaS performance logger (outside code, not served here): keeps each record.
package com.alipay.mobile.common.logging.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MpaasLogger {
    private final List<String> records = Collections.synchronizedList(new ArrayList<String>());

    public void customNet(String bizType, long totalTimeMs, int dataSize) {
        records.add("net " + bizType + " " + totalTimeMs + "ms " + dataSize + "B");
    }

    public void rpc(Map<String, String> contextParams) {
        records.add("rpc " + contextParams);
    }

    public List<String> getRecords() {
        return records;
    }
}

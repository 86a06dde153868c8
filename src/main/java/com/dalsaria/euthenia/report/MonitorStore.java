package com.dalsaria.euthenia.report;

import com.dalsaria.euthenia.report.cleanup.MonitorReporter;

/**
 * What AdEventReporter reports monitor results and record changes through.
 */
final class MonitorStore {

    /**
     * Each store owns its own reporter instance.
     */
    final MonitorReporter reporter = new MonitorReporter();
}

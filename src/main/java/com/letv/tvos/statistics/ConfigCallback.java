/*
 * Handles the online-config response. It multiplies the server's log interval by 1000, saves the
 * result as the server interval and applies it to StatisticsConfig.reportIntervalMillis at once.
 */
package com.letv.tvos.statistics;

import android.content.Context;

import com.letv.tvos.statistics.application.network.IRequest;
import com.letv.tvos.statistics.application.network.ResponseCallback;
import com.letv.tvos.statistics.model.ConfigurationModel;

final class ConfigCallback implements ResponseCallback<ConfigurationModel> {

    private final Context context;

    ConfigCallback(Context context) {
        super();
        this.context = context;
    }

    public final void onResponse(IRequest<ConfigurationModel> request, String responseText) {
        if(request.getResponse() != null) {
            ConfigurationModel model = (ConfigurationModel)(request.getResponse()).getData();
            if(model != null) {
                // Example: a log interval of 60 becomes 60000 ms, and on the next loadConfig this
                // saved value takes precedence over the local one.
                StatisticsConfig.saveServerReportInterval(this.context, model.getLogInterval() * 1000L);
                StatisticsConfig.reportIntervalMillis = model.getLogInterval() * 1000L;
            }
        }
    }

    /**
     * A failure only logs, and the interval in use stays the same.
     */
    public final void onResponseText(String message) {
        Logger.warn("LetvEventAgent", "load config file failed");
    }
}

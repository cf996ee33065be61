// Stand-in for the BG base SDK's channel parameters: reads bg_params.properties from the classpath.
package com.bg.sdk.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class BGCHParams {

    private static Properties params;

    public static synchronized String getParams(String key) {
        if (params == null) {
            params = new Properties();
            try (InputStream in = BGCHParams.class.getResourceAsStream("/bg_params.properties")) {
                params.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("bg_params.properties is unreadable", e);
            }
        }
        return params.getProperty(key);
    }
}

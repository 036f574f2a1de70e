/* Stand-in for the AWS SDK "OOS" fork (not served): com.amazonaws.ClientConfiguration, the
   connect and read timeouts the stand-in client uses. */
package com.amazonaws;

public class ClientConfiguration {

    private int connectionTimeout = 15000;
    private int socketTimeout = 15000;

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }
}

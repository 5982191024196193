/*
 * Keeps one shared Netty Channel in a lazily built singleton; callers set the public channel
 * field, and isChannelActive reports false while it is null or inactive.
 */
package app.connection;

import io.netty.channel.Channel;

/**
 * 该类用于存放Channel连接的单例.
 */
public class ConnectionHolder {
    public Channel channel = null;

    /**
     * Channel对象是否有效
     *
     * @return 有效性
     */
    public static boolean isChannelActive() {
        if (getInstance().channel != null) {
            Channel channel = getInstance().channel;
            return channel != null && channel.isActive();
        }
        return false;
    }

    public static ConnectionHolder getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Class initialization of this holder creates the single instance once, on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static final ConnectionHolder instance = new ConnectionHolder();
    }
}

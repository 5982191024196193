package app.netty.handler;

import d9.a_2;
import d9.b_2;

import io.netty.channel.n_2;

import app.log.Logger;
import app.protocol.ProtocolChecker;
import app.rpc.RequestSender;

/**
 * Only events of type b_2 are handled, and only the three idle values listed below log. Anything
 * else is ignored.
 */
public class IdleEventLogger {
    public void handleUserEvent(n_2 ctx, Object evt) {
        if (evt instanceof b_2) {
            b_2 userEvent = (b_2) evt;
            if (userEvent.a().equals(a_2.READER_IDLE)) {
                // The state name is appended straight after ctx.d().m(), with no separator.
                Logger.log(ctx.d().m() + "READER_IDLE");
            } else if (userEvent.a().equals(a_2.WRITER_IDLE)) {
                Logger.log(ctx.d().m() + "WRITER_IDLE");
            } else if (userEvent.a().equals(a_2.ALL_IDLE)) {
                Logger.log(ctx.d().m() + "ALL_IDLE");
                // A new checker is built for every ALL_IDLE event. Request 1004 goes out only when
                // check() returns true.
                ProtocolChecker protocolChecker = new ProtocolChecker();
                if (protocolChecker.check()) {
                    // request 1004 is sent when the connection has been idle in both directions
                    RequestSender.send(ctx.d(), 1004, 1, "", "", "");
                }
            }
        }
    }
}

package app.netty.handler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import app.log.Logger;
import app.protocol.ProtocolChecker;
import app.rpc.RequestSender;

/**
 * Only events of type IdleStateEvent are handled, and only the three idle values listed below
 * log. Anything else is ignored.
 */
public class IdleEventLogger {
    public void handleUserEvent(ChannelHandlerContext ctx, Object evt) {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent userEvent = (IdleStateEvent) evt;
            if (userEvent.state().equals(IdleState.READER_IDLE)) {
                // The state name is appended straight after the remote address, with no separator.
                Logger.log(ctx.channel().remoteAddress() + "READER_IDLE");
            } else if (userEvent.state().equals(IdleState.WRITER_IDLE)) {
                Logger.log(ctx.channel().remoteAddress() + "WRITER_IDLE");
            } else if (userEvent.state().equals(IdleState.ALL_IDLE)) {
                Logger.log(ctx.channel().remoteAddress() + "ALL_IDLE");
                // A new checker is built for every ALL_IDLE event. Request 1004 goes out only when
                // check() returns true.
                ProtocolChecker protocolChecker = new ProtocolChecker();
                if (protocolChecker.check()) {
                    // request 1004 is sent when the connection has been idle in both directions
                    RequestSender.send(ctx.channel(), 1004, 1, "", "", "");
                }
            }
        }
    }
}

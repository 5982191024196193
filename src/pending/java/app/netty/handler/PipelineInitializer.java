package app.netty.handler;

import android.content.Context;

import com.ixsalia.proto.PacketProtos;

import io.netty.channel.t_2;
import io.netty.channel.z_2;

import java.util.concurrent.TimeUnit;

import w8.f_2;

public class PipelineInitializer extends t_2<f_2> {
    private Context context;

    public PipelineInitializer(Context context) {
        this.context = context;
    }

    @Override
    protected void c(f_2 channel) throws Exception {
        // Each channel gets its own freshly built set of entries. ClientHandler receives the
        // context stored by the constructor.
        z_2 pipeline = channel.t();
        pipeline.w0("frameDecoder", new z8.c_2());
        pipeline.w0("protobufDecoder", new z8.a_2(PacketProtos.Packet.getDefaultInstance()));
        pipeline.w0("frameEncoder", new z8.d_2());
        pipeline.w0("protobufEncoder", new z8.b_2());
        // All three values, 60, 15 and 13, are read in seconds because TimeUnit.SECONDS is passed.
        pipeline.w0("timeout", new d9.c_2(60L, 15L, 13L, TimeUnit.SECONDS));
        pipeline.w0("handler", new ClientHandler(context));
    }
}

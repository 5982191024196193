/*
 * Shows an image, a title, a description and a labelled QR image, using the fragment_intro3
 * layout. onCreate copies five argument entries into fields. onCreateView fills the views from
 * them and loads both images through Picasso. Picasso does not read or store these images in its
 * memory cache, and it sizes each image to its target view.
 */
package com.ixsalia.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalia.infrastructure.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;

public class IntroFragment3 extends Fragment {
    int drawableId;
    String title, desc, qrcodeLabel;
    int qrcodeRes;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With null or empty arguments the fields keep their defaults, which are null strings and
        // resource ids of 0.
        if (getArguments() == null || getArguments().size() == 0)
            return;

        drawableId = getArguments().getInt("drawable");
        title = getArguments().getString("title");
        desc = getArguments().getString("desc");
        // A missing qrcode key reads as 0, and that skips the QR image load in onCreateView.
        qrcodeRes = getArguments().getInt("qrcode");
        qrcodeLabel = getArguments().getString("qrcode_label");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_intro3, null);
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        TextView tv_desc = rootView.findViewById(R.id.tv_desc);
        ImageView iv = rootView.findViewById(R.id.iv);
        ImageView iv_qrcode = rootView.findViewById(R.id.iv_qrcode);
        TextView tv_qrcode = rootView.findViewById(R.id.tv_qrcode);

        tv_title.setText(title);
        tv_desc.setText(desc);

        // fit() waits until iv has been measured and then scales the resource down to its size.
        // The memory policies bypass Picasso's memory cache for both lookup and storage.
        Picasso.with(getActivity())
                .load(drawableId)
                .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                .fit()
                .into(iv);
        if (qrcodeRes != 0) {
            Picasso.with(getActivity())
                    .load(qrcodeRes)
                    .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                    .fit()
                    .into(iv_qrcode);
        }
        // The label is set even when no QR image was loaded; a null label shows as empty text.
        tv_qrcode.setText(qrcodeLabel);
        return rootView;
    }
}

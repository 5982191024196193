/*
 * Shows a page with an image, a title, a description and an optional QR image. onCreate copies the
 * drawable, title, desc and qrcode argument entries into fields, so they must be in the arguments
 * before the fragment is created. onCreateView then fills the fragment_intro2 layout from those
 * fields and decodes the main image directly into a bitmap.
 */
package com.ixsalia.intro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalia.infrastructure.R;

public class IntroFragment extends Fragment {
    int drawableId;
    String title, desc;
    int qrcodeRes;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With null or empty arguments the fields keep their defaults, which are null text and
        // resource ids of 0.
        if (getArguments() == null || getArguments().size() == 0)
            return;

        drawableId = getArguments().getInt("drawable");
        title = getArguments().getString("title");
        desc = getArguments().getString("desc");
        // Bundle.getInt returns 0 for a missing key, so an absent qrcode entry leaves the QR view
        // untouched.
        qrcodeRes = getArguments().getInt("qrcode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_intro2, null);
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        TextView tv_desc = rootView.findViewById(R.id.tv_desc);
        ImageView iv = rootView.findViewById(R.id.iv);
        ImageView iv_qrcode = rootView.findViewById(R.id.iv_qrcode);

        tv_title.setText(title);
        tv_desc.setText(desc);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (qrcodeRes != 0) {
            iv_qrcode.setImageResource(qrcodeRes);
        }

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel with no alpha, so a 1000×1000 image takes about 2 MB
        // instead of 4 MB.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        iv.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), drawableId, opt));
        return rootView;
    }
}

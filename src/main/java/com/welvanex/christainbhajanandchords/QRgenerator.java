package com.welvanex.christainbhajanandchords;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the "message" extra as a square QR code sized to the screen.
 */
public class QRgenerator extends AppCompatActivity {
    //creating a bitmap object
    private Bitmap bitmap;
    private QRGEncoder qrgEncoder;
    //image view to display generated qr code
    private ImageView qrImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q_rgenerator);
        //if you are using action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //initializing imageView
        qrImage = findViewById(R.id.qr_image);
        final String message=  getIntent().getStringExtra("message");
        generate_code(message);

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    //function to generate code
    void generate_code(String message){
        // A missing extra gives null here and throws. An empty message leaves the image blank.
        if (message.length() > 0) {
            // use the smaller screen dimension as the QR code size
            int width_qr;
            // Uses the smaller screen side so the code fits in either orientation. For example,
            // 1080x2340 gives 1080 px.
            int height = Resources.getSystem().getDisplayMetrics().heightPixels;
            int width = Resources.getSystem().getDisplayMetrics().widthPixels;
            if(width >= height){
                width_qr = height;
            }else{
                width_qr=width;
            }

            qrgEncoder = new QRGEncoder(message, null, "TEXT_TYPE", width_qr);
            // Getting QR-Code as Bitmap
            try {
               bitmap = qrgEncoder.encodeAsBitmap();
               // Setting Bitmap to ImageView
               qrImage.setImageBitmap(bitmap);
            } catch (Exception e) {
               // Encoding failures are only logged, and the image stays empty.
               e.printStackTrace();
            }

        }
    }

}

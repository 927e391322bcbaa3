package app.codec;

import common.BitMatrix;

import g9.j_2;
import g9.k_2;
import g9.l_2;
import g9.r_2;

import java.util.Map;

import r3.a0_2;
import r3.z_2;

import z4.ha_2;

/**
 * Picks a writer by the ordinal of the requested format and hands the encoding to it.
 */
public final class MultiFormatWriter implements Writer {
    @Override
    public BitMatrix encode(String contents,
                            BarcodeFormat format,
                            int width,
                            int height,
                            Map<EncodeHintType, ?> hints)
            throws EncodeException {
        Writer writer;
        // Ordinals 9, 12 and 13 have no case and reach the default, so reordering BarcodeFormat
        // constants changes which writer each format gets.
        switch (format.ordinal()) {
            case 0:
                // Ordinals 0 and 10 share a writer class with different arguments, as do 5 and 11.
                writer = new z_2(8);
                break;
            case 1:
                writer = new g9.b_2();
                break;
            case 2:
                writer = new g9.f_2();
                break;
            case 3:
                writer = new g9.h_2();
                break;
            case 4:
                writer = new g9.d_2();
                break;
            case 5:
                writer = new a0_2(6);
                break;
            case 6:
                writer = new k_2();
                break;
            case 7:
                writer = new j_2();
                break;
            case 8:
                writer = new l_2();
                break;
            case 10:
                writer = new z_2(9);
                break;
            case 11:
                writer = new a0_2(7);
                break;
            case 14:
                writer = new ha_2(24);
                break;
            case 15:
                writer = new r_2();
                break;
            default:
                // Unsupported formats throw IllegalArgumentException rather than EncodeException.
                throw new IllegalArgumentException("No encoder available for format " + format);
        }
        return writer.encode(contents, format, width, height, hints);
    }
}

/*
 * Chooses a ZXing encoder from the requested barcode format and returns whatever matrix that
 * encoder builds for the given contents, size and hints. A new encoder object is created on each
 * call, so this class keeps no state between calls. Formats outside the thirteen listed cases are
 * rejected before any encoding starts.
 */
package app.codec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.oned.UPCEWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

/**
 * Picks a writer for the requested format and hands the encoding to it.
 */
public final class MultiFormatWriter implements Writer {
    @Override
    public BitMatrix encode(String contents,
                            BarcodeFormat format,
                            int width,
                            int height,
                            Map<EncodeHintType, ?> hints)
            throws WriterException {
        com.google.zxing.Writer writer;
        // A null format makes this switch throw NullPointerException before any encoder is chosen.
        switch (format) {
            case AZTEC:
                writer = new AztecWriter();
                break;
            case CODABAR:
                writer = new CodaBarWriter();
                break;
            case CODE_39:
                writer = new Code39Writer();
                break;
            case CODE_93:
                writer = new Code93Writer();
                break;
            case CODE_128:
                writer = new Code128Writer();
                break;
            case DATA_MATRIX:
                writer = new DataMatrixWriter();
                break;
            case EAN_8:
                writer = new EAN8Writer();
                break;
            case EAN_13:
                writer = new EAN13Writer();
                break;
            case ITF:
                writer = new ITFWriter();
                break;
            case PDF_417:
                writer = new PDF417Writer();
                break;
            case QR_CODE:
                writer = new QRCodeWriter();
                break;
            case UPC_A:
                writer = new UPCAWriter();
                break;
            case UPC_E:
                writer = new UPCEWriter();
                break;
            default:
                // Unsupported formats throw IllegalArgumentException rather than WriterException.
                throw new IllegalArgumentException("No encoder available for format " + format);
        }
        // Contents, size and hints go through unchanged, so checks on the contents and any
        // WriterException come from the chosen encoder. The format is passed again because the
        // ZXing Writer interface takes it as an argument.
        return writer.encode(contents, format, width, height, hints);
    }
}

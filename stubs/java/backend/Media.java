/*
 * Part of the replacement backend (stands in for the app's media host): placeholder media made in code.
 * Images are plain one-colour PNGs; seeded video files are a few bytes of MP4 boxes (ftyp + moov/mvhd with
 * the duration), enough for the stand-in player, which does not decode. Also reads the duration of an
 * uploaded MP4 from its mvhd box.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Builds placeholder media from a path or a length in seconds: png sizes the image by path
 * segment, picks a colour by path hash, deflates filled scanlines and passes them to chunk, which
 * adds length and CRC32; mp4 writes an mvhd with timescale 1000 that duration reads back, so
 * duration(mp4(5)) gives 5; type maps file endings to MIME types.
 */
class Media {
    static final int[] COLOURS = {0x1E88E5, 0x43A047, 0xE53935, 0xFB8C00, 0x8E24AA, 0x00897B, 0x3949AB, 0x6D4C41};

    static byte[] png(String path) {
        int w = path.contains("/covers/") ? 320 : path.contains("/avatars/") ? 64 : 160;
        int h = path.contains("/covers/") ? 120 : path.contains("/avatars/") ? 64 : 90;
        int rgb = COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)];
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (1 + w * 3) + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(z)) {
            out.write(raw);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static byte[] mp4(int seconds) {
        ByteBuffer b = ByteBuffer.allocate(24 + 8 + 108);
        b.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512).put("isommp41".getBytes(StandardCharsets.US_ASCII));
        b.putInt(8 + 108).put("moov".getBytes(StandardCharsets.US_ASCII));
        b.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000);
        b.putInt(0x00010000).putShort((short) 0x0100);
        return b.array();
    }

    static int duration(byte[] b) {
        for (int i = 4; b != null && i + 36 <= b.length; i++) {
            if (b[i] == 'm' && b[i + 1] == 'v' && b[i + 2] == 'h' && b[i + 3] == 'd') {
                ByteBuffer bb = ByteBuffer.wrap(b);
                boolean v1 = b[i + 4] == 1;
                int at = i + 8 + (v1 ? 16 : 8);
                long scale = bb.getInt(at) & 0xffffffffL;
                long length = v1 ? bb.getLong(at + 4) : bb.getInt(at + 4) & 0xffffffffL;
                return scale == 0 ? 0 : (int) (length / scale);
            }
        }
        return 0;
    }

    static String type(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }
}

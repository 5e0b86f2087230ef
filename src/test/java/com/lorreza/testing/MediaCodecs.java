package com.lorreza.testing;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * Robolectric has no decoders: this registers a pass-through decoder (ShadowMediaCodec) and its
 * MediaCodecInfo (ShadowMediaCodecList) for each MIME type, so that ExoPlayer can select tracks and
 * reach READY. Call {@link #install()} (H.264 and AAC, as the stub server's media) or
 * {@link #install(String...)} before building the player, e.g. in a @Before.
 *
 * <p>The player's own thread waits on the (paused) Robolectric clock: move time on with
 * {@link #idleUntil}, which advances the main looper in small steps, not with idle() alone.
 */
public final class MediaCodecs {
    private MediaCodecs() {
    }

    /**
     * Advances the main looper (and so the clock the player runs on) 10 ms at a time, while the
     * network and the player's threads run, until the condition holds; false after 15 s of real time.
     */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    /** Decoders for the stub server's media: H.264 video and AAC audio. */
    public static void install() {
        install(MimeTypes.VIDEO_H264, MimeTypes.AUDIO_AAC);
    }

    public static void install(String... mimeTypes) {
        ShadowMediaCodecList.reset();
        ShadowMediaCodec.clearCodecs();
        MediaCodecUtil.clearDecoderInfoCache();
        for (String mimeType : mimeTypes) {
            String name = "passthrough." + mimeType.replace('/', '.');
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, mimeType);
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder capabilities =
                    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format);
            boolean video = MimeTypes.isVideo(mimeType);
            if (video) {
                capabilities.setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible});
            }
            if (MimeTypes.VIDEO_H264.equals(mimeType)) {
                MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
                level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
                level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel62;
                capabilities.setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {level});
            }
            ShadowMediaCodecList.addCodec(
                    MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(capabilities.build()).build());
            int trackType = MimeTypes.getTrackType(mimeType);
            ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(100_000, 100_000,
                    (ByteBuffer in, ByteBuffer out) -> {
                        byte[] bytes = new byte[in.remaining()];
                        in.get(bytes);
                        // audio output is dropped (no audio frames come out), as media3's test codecs do
                        if (trackType != C.TRACK_TYPE_AUDIO) out.put(bytes);
                    }));
        }
    }
}

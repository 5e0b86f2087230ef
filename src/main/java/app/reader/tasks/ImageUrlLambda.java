package app.reader.tasks;

import fg.i_2;

import qf.m_2;

/**
 * Kind 0 returns the IMAGE_URL fragment argument. Any other kind reloads the image and returns
 * m_2.a.
 */
public final class ImageUrlLambda implements eg.a_2 {
    public final int kind;
    public final ReaderImageFragment fragment;

    public ImageUrlLambda(ReaderImageFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // eg.a_2
    public final Object b() {
        switch (this.kind) {
            case 0:
                String string = this.fragment.M().getString("IMAGE_URL");
                i_2.b(string);
                return string;
            default:
                this.fragment.loadImage();
                return m_2.a;
        }
    }
}

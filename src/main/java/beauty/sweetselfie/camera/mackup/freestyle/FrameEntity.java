/*
 * Pairs an image Uri with a 3×3 transform Matrix and passes both through a Parcel, writing the
 * matrix as nine floats followed by the Uri. The default constructor starts with an identity
 * matrix and no image.
 */
package beauty.sweetselfie.camera.mackup.freestyle;

import android.graphics.Matrix;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class FrameEntity implements Parcelable {

    public static final Creator<FrameEntity> CREATOR = new Creator<FrameEntity>() {
        @Override
        public FrameEntity createFromParcel(Parcel in) {
            return new FrameEntity(in);
        }

        @Override
        public FrameEntity[] newArray(int size) {
            return new FrameEntity[size];
        }
    };
    public Matrix mMatrix;
    public Uri mImage;

    public FrameEntity() {
        this.mMatrix = new Matrix();
    }

    /**
     * Reads the nine matrix values and then the Uri, in the order writeToParcel writes them;
     * changing one side requires changing the other.
     */
    private FrameEntity(Parcel in) {
        this.mMatrix = new Matrix();
        float[] matrixValues = new float[9];
        in.readFloatArray(matrixValues);
        this.mMatrix.setValues(matrixValues);
        this.mImage = in.readParcelable(Uri.class.getClassLoader());
    }

    /**
     * Returns a copy, and setMatrix copies values in, so callers never share the held matrix
     * object.
     */
    public Matrix getMatrix() {
        return new Matrix(this.mMatrix);
    }

    public void setMatrix(Matrix matrix) {
        this.mMatrix.set(matrix);
    }

    public Uri getImage() {
        return this.mImage;
    }

    public void setImage(Uri image) {
        this.mImage = image;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        float[] matrixValues = new float[9];
        this.mMatrix.getValues(matrixValues);
        dest.writeFloatArray(matrixValues);
        dest.writeParcelable(this.mImage, flags);
    }
}

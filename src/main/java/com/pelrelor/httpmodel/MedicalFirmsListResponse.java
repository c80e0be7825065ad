/*
 * Parses a paged list of medical firms from JSON with Gson's default field naming. Most fields
 * carry no @SerializedName, so each JSON key must equal its Java field name exactly, including
 * capitals such as Address or underscores such as total_pages. objectFromData on the outer class
 * builds the whole tree: one DataBean per firm, with nested lists of ServiceBean and
 * MedfirmGalleryBean, and the latter holds GalleryBean media entries. The same static helper on
 * each nested class parses one fragment on its own, and each call creates a new Gson instance.
 */
package com.pelrelor.httpmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class MedicalFirmsListResponse {

  /**
   * Returns null for a null or empty string and throws Gson's JsonSyntaxException for malformed
   * JSON. Keys with no matching field are ignored, and fields with no matching key keep their
   * defaults.
   */
  public static MedicalFirmsListResponse objectFromData(final String str) {
    return new Gson().fromJson(str, MedicalFirmsListResponse.class);
  }

  /**
   * The field names double as JSON keys, so renaming data to items would leave it null after every
   * parse.
   */
  private List<DataBean> data;
  private String          message;

  /**
   * A String here, unlike the int in LoginResponse, so a numeric JSON value arrives as its text;
   * for example, 1 becomes "1".
   */
  private String          success;

  /**
   * Primitive int, so it is 0 when the key is absent or null.
   */
  private int             total_pages;

  public List<DataBean> getData() {
    return this.data;
  }

  public String getMessage() {
    return this.message;
  }

  public String getSuccess() {
    return this.success;
  }

  public int getTotal_pages() {
    return this.total_pages;
  }

  public void setData(final List<DataBean> data) {
    this.data = data;
  }

  public void setMessage(final String message) {
    this.message = message;
  }

  public void setSuccess(final String success) {
    this.success = success;
  }

  public void setTotal_pages(final int total_pages) {
    this.total_pages = total_pages;
  }

  public static class DataBean {

    /**
     * Parses one firm object on its own, with the same key rules as the list parse.
     */
    public static DataBean objectFromData(final String str) {
      return new Gson().fromJson(str, DataBean.class);
    }

    private String                   Address;

    private String                   Featured;

    private String                   LocRemarks;

    private String                   Location;

    private String                   Logo;

    private String                   MainDoc;

    private String                   MainDocID;

    private String                   MainDocPicture;

    private String                   MainDocPictureThumb;

    /**
     * Filled from key MedfirmGallery with MedfirmGalleryBean objects, and null when that key is
     * absent.
     */
    private List<MedfirmGalleryBean> MedfirmGallery;

    private String                   MedicalID;

    private String                   Name;

    private String                   NameAR;

    private String                   QuickPayment;

    private List<ServiceBean>        Service;

    private String                   ShortBio;

    private String                   Slogan;

    private String                   Timing;

    /**
     * The annotation lets the lower-camel field read the capitalised key HasVIPSlots; the two
     * PaymentRefundPolicy fields below do the same.
     */
    @SerializedName("HasVIPSlots")
    private String                   hasVIPSlots;

    @SerializedName("like")
    private String                   like;

    @SerializedName("PaymentRefundPolicy")
    private String                   paymentRefundPolicy;

    @SerializedName("PaymentRefundPolicyAR")
    private String                   paymentRefundPolicyAR;

    /**
     * total_likes already matches its key, and the annotation keeps that key fixed if the field is
     * renamed.
     */
    @SerializedName("total_likes")
    private String                   total_likes;

    /**
     * adUrl and AdTarget have no annotation and start as "", so their getters return "" when the
     * JSON lacks these keys. DataBean has an implicit no-argument constructor, which Gson uses, so
     * these initializers run.
     */
    private String                   adUrl    = "";

    private String                   AdTarget = "";

    public String getAdTarget() {
      return this.AdTarget;
    }

    public String getAdUrl() {
      return this.adUrl;
    }

    public String getAddress() {
      return this.Address;
    }

    public String getFeatured() {
      return this.Featured;
    }

    public String getHasVIPSlots() {
      return this.hasVIPSlots;
    }

    public String getLike() {
      return this.like;
    }

    public String getLocRemarks() {
      return this.LocRemarks;
    }

    public String getLocation() {
      return this.Location;
    }

    public String getLogo() {
      return this.Logo;
    }

    public String getMainDoc() {
      return this.MainDoc;
    }

    public String getMainDocID() {
      return this.MainDocID;
    }

    public String getMainDocPicture() {
      return this.MainDocPicture;
    }

    public String getMainDocPictureThumb() {
      return this.MainDocPictureThumb;
    }

    public List<MedfirmGalleryBean> getMedfirmGallery() {
      return this.MedfirmGallery;
    }

    public String getMedicalID() {
      return this.MedicalID;
    }

    public String getName() {
      return this.Name;
    }

    public String getNameAR() {
      return this.NameAR;
    }

    public String getPaymentRefundPolicy() {
      return this.paymentRefundPolicy;
    }

    public String getPaymentRefundPolicyAR() {
      return this.paymentRefundPolicyAR;
    }

    public String getQuickPayment() {
      return this.QuickPayment;
    }

    public List<ServiceBean> getService() {
      return this.Service;
    }

    public String getShortBio() {
      return this.ShortBio;
    }

    public String getSlogan() {
      return this.Slogan;
    }

    public String getTiming() {
      return this.Timing;
    }

    public String getTotal_likes() {
      return this.total_likes;
    }

    /**
     * The parameter is lower-case, but it writes the capitalised field AdTarget, whose name is
     * also its JSON key.
     */
    public void setAdTarget(final String adTarget) {
      this.AdTarget = adTarget;
    }

    public void setAdUrl(final String adUrl) {
      this.adUrl = adUrl;
    }

    public void setAddress(final String Address) {
      this.Address = Address;
    }

    public void setFeatured(final String Featured) {
      this.Featured = Featured;
    }

    public void setHasVIPSlots(final String hasVIPSlots) {
      this.hasVIPSlots = hasVIPSlots;
    }

    public void setLike(final String like) {
      this.like = like;
    }

    public void setLocRemarks(final String LocRemarks) {
      this.LocRemarks = LocRemarks;
    }

    public void setLocation(final String Location) {
      this.Location = Location;
    }

    public void setLogo(final String Logo) {
      this.Logo = Logo;
    }

    public void setMainDoc(final String MainDoc) {
      this.MainDoc = MainDoc;
    }

    public void setMainDocID(final String MainDocID) {
      this.MainDocID = MainDocID;
    }

    public void setMainDocPicture(final String MainDocPicture) {
      this.MainDocPicture = MainDocPicture;
    }

    public void setMainDocPictureThumb(final String MainDocPictureThumb) {
      this.MainDocPictureThumb = MainDocPictureThumb;
    }

    public void setMedfirmGallery(final List<MedfirmGalleryBean> MedfirmGallery) {
      this.MedfirmGallery = MedfirmGallery;
    }

    public void setMedicalID(final String MedicalID) {
      this.MedicalID = MedicalID;
    }

    public void setName(final String Name) {
      this.Name = Name;
    }

    public void setNameAR(final String NameAR) {
      this.NameAR = NameAR;
    }

    public void setQuickPayment(final String QuickPayment) {
      this.QuickPayment = QuickPayment;
    }

    public void setService(final List<ServiceBean> Service) {
      this.Service = Service;
    }

    public void setShortBio(final String ShortBio) {
      this.ShortBio = ShortBio;
    }

    public void setSlogan(final String Slogan) {
      this.Slogan = Slogan;
    }

    public void setTiming(final String Timing) {
      this.Timing = Timing;
    }

    public void setTotal_likes(final String total_likes) {
      this.total_likes = total_likes;
    }

    /**
     * A gallery group inside a firm, which is both parsed by Gson and Parcelable. Its parcel
     * carries only GalleryID, Name and Order, and the Gallery list is not written, so an instance
     * rebuilt from a Parcel has a null Gallery.
     */
    public static class MedfirmGalleryBean implements Parcelable {

      /**
       * Android's entry point for rebuilding instances; newArray returns an array of nulls.
       */
      public static final Parcelable.Creator<MedfirmGalleryBean> CREATOR = new Parcelable.Creator<MedfirmGalleryBean>() {
                                                                           @Override
                                                                           public MedfirmGalleryBean createFromParcel(final Parcel source) {
                                                                             return new MedfirmGalleryBean(source);
                                                                           }

                                                                           @Override
                                                                           public MedfirmGalleryBean[] newArray(final int size) {
                                                                             return new MedfirmGalleryBean[size];
                                                                           }
                                                                         };

      public static MedfirmGalleryBean objectFromData(final String str) {
        return new Gson().fromJson(str, MedfirmGalleryBean.class);
      }

      private List<GalleryBean> Gallery;

      private String            GalleryID;

      private String            Name;

      private String            Order;

      /**
       * Reads GalleryID, Name and Order in the order writeToParcel writes them; reordering either
       * side swaps values between fields.
       */
      protected MedfirmGalleryBean(final Parcel in) {
        GalleryID = in.readString();
        Name = in.readString();
        Order = in.readString();
      }

      public List<GalleryBean> getGallery() {
        return this.Gallery;
      }

      public String getGalleryID() {
        return this.GalleryID;
      }

      public String getName() {
        return this.Name;
      }

      public String getOrder() {
        return this.Order;
      }

      public void setGallery(final List<GalleryBean> Gallery) {
        this.Gallery = Gallery;
      }

      public void setGalleryID(final String GalleryID) {
        this.GalleryID = GalleryID;
      }

      public void setName(final String Name) {
        this.Name = Name;
      }

      public void setOrder(final String Order) {
        this.Order = Order;
      }

      @Override
      public int describeContents() {
        return 0;
      }

      /**
       * Writes three strings in a fixed order; flags is ignored.
       */
      @Override
      public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(GalleryID);
        dest.writeString(Name);
        dest.writeString(Order);
      }

      /**
       * One media entry of a gallery. The keys GalleryMediaID, Thumb, Title and URL must match
       * these capitalised field names exactly.
       */
      public static class GalleryBean {

        public static GalleryBean objectFromData(final String str) {
          return new Gson().fromJson(str, GalleryBean.class);
        }

        private String GalleryMediaID;

        private String Thumb;

        private String Title;

        private String URL;

        public String getGalleryMediaID() {
          return this.GalleryMediaID;
        }

        public String getThumb() {
          return this.Thumb;
        }

        public String getTitle() {
          return this.Title;
        }

        public String getURL() {
          return this.URL;
        }

        public void setGalleryMediaID(final String GalleryMediaID) {
          this.GalleryMediaID = GalleryMediaID;
        }

        public void setThumb(final String Thumb) {
          this.Thumb = Thumb;
        }

        public void setTitle(final String Title) {
          this.Title = Title;
        }

        public void setURL(final String URL) {
          this.URL = URL;
        }
      }
    }

    /**
     * An entry in a firm's Service list. The keys Description, Name, ServiceID and ServiceIconURL
     * must match the field names exactly, or the field stays null.
     */
    public static class ServiceBean {

      public static ServiceBean objectFromData(final String str) {
        return new Gson().fromJson(str, ServiceBean.class);
      }

      private String Description;

      private String Name;

      private String ServiceID;

      private String ServiceIconURL;

      public String getDescription() {
        return this.Description;
      }

      public String getName() {
        return this.Name;
      }

      public String getServiceID() {
        return this.ServiceID;
      }

      public String getServiceIconURL() {
        return this.ServiceIconURL;
      }

      public void setDescription(final String Description) {
        this.Description = Description;
      }

      public void setName(final String Name) {
        this.Name = Name;
      }

      public void setServiceID(final String ServiceID) {
        this.ServiceID = ServiceID;
      }

      public void setServiceIconURL(final String ServiceIconURL) {
        this.ServiceIconURL = ServiceIconURL;
      }
    }
  }
}

/*
 * Listing record stored in Firebase Realtime Database and passed between Android components as a
 * Parcelable. Firebase maps it through its public fields and getter/setter pairs and needs the
 * no-argument constructor. Because of @IgnoreExtraProperties, unknown keys are dropped. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order, and some fields are
 * not carried in the Parcel at all. getDateCreated and getDateCreatedLong give the creation date a
 * default when none is stored.
 */
package com.dralelix.hq.wallpapers.models.firebase;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import app.database.ServerValues;

@Keep
@IgnoreExtraProperties
public class Item implements Parcelable {
    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String image_url,thumb_url;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri uri=null;

    public String getTitle() {
        return title;
    }

    /**
     * This constructor sets comp_id, group_id and user_id to "0", as do the (title, icon, desc, uri),
     * (title, icon, desc, price) and (title, desc, price, currency) ones. The (title, icon, desc)
     * constructor leaves them null.
     */
    public Item(String title, String desc, double price,String currency,ArrayList<String> images) {
        this.title = title;
        this.currency=currency;
        this.desc = desc;
        this.price = price;
        this.comp_id="0";
        this.group_id="0";
        this.user_id="0";
        // Keeps the caller's list object itself, so later changes to that list show up in images.
        this.images=images;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    private String title;

    private String desc;

    private Long create_date;

    private int icon;

    public int likes_count=0;

    public int getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public String is_active;

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    /**
     * Firebase builds instances through this constructor before filling them, so removing it
     * breaks reading items from the database.
     */
    public Item(){
    }

    /**
     * Reads 23 values in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method without the other shifts every later value. images,
     * images_uris, selected, dateCreated, create_date and is_premium are not read, so they come
     * back as their defaults: empty lists, selected 0 and null for the rest.
     */
    public Item(Parcel in) {
        title = in.readString();
        key = in.readString();
        icon = in.readInt();
        desc = in.readString();
        price = in.readDouble();
        currency= in.readString();
        user_id= in.readString();
        comp_id= in.readString();
        group_id= in.readString();
        // Matches writeParcelable below; a null uri is written and read back as null.
        uri = in.readParcelable(Uri.class.getClassLoader());
        latitude= in.readDouble();
        longitude= in.readDouble();
        likes_count = in.readInt();
        comments_count = in.readInt();
        item_code = in.readString();
        privacy=in.readString();
        is_active=in.readString();
        from_date=in.readString();
        to_date=in.readString();
        image_url=in.readString();
        thumb_url=in.readString();
        id=in.readString();
        count=in.readString();


    }
    public String count;
    public String getCount(){return this.count;}
    public void setCount(String count){this.count=count;}


    public String getId(){
        return id;
    }
    public void setId(String id){
        this.id=id;
    }
    private String id;


    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    private String from_date,to_date;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    private String key;
    public Item(String title, int icon, String desc) {
        this.title = title;
        this.icon = icon;
        this.desc = desc;
    }

    public Item(String title, int icon, String desc,Uri uri) {
        this.title = title;
        this.icon = icon;
        this.desc = desc;
        this.uri=uri;
        this.comp_id="0";
        this.group_id="0";
        this.user_id="0";
    }

    public Item(String title, int icon, String desc,double price) {
        this.title = title;
        this.icon = icon;
        this.desc = desc;
        this.price=price;
        this.comp_id="0";
        this.group_id="0";
        this.user_id="0";
    }

    public Item(String title, String desc,double price,String currency){
        this.title=title;
        this.currency=currency;
        this.desc=desc;
        this.price=price;
        this.comp_id="0";
        this.group_id="0";
        this.user_id="0";
    }

    @Exclude
    public int getSelected() {
        return selected;
    }

    @Exclude
    public void setSelected(int selected) {
        this.selected = selected;
    }

    private int selected=0;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Only getters exist, but Firebase can still fill these public fields, and both are parcelled
     * right after uri.
     */
    public double latitude,longitude;

    /**
     * Writes title first and count last; this order is the format the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(key);
        dest.writeInt(icon);
        dest.writeString(desc);
        dest.writeDouble(price);
        dest.writeString(currency);
        dest.writeString(user_id);
        dest.writeString(comp_id);
        dest.writeString(group_id);
        dest.writeParcelable(uri,flags);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(likes_count);
        dest.writeInt(comments_count);
        dest.writeString(item_code);
        dest.writeString(privacy);
        dest.writeString(is_active);
        dest.writeString(from_date);
        dest.writeString(to_date);
        dest.writeString(image_url);
        dest.writeString(thumb_url);
        dest.writeString(id);
        dest.writeString(count);


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Returns the title, which stays null for an item built with the no-argument constructor
        // until setTitle or Firebase sets it.
        return getTitle();
    }

    private double price;

    /**
     * Both lists start empty, so items from a Parcel or from any constructor but the five-argument
     * one hold an empty list rather than null.
     */
    public List<String> images = new ArrayList<>();

    public List<String> images_uris = new ArrayList<>();

    public double getPrice(){
        return this.price;
    }
    public void setPrice(double price){
        this.price=price;
    }

    public void setCurrency(String currency){
        this.currency=currency;
    }

    public String getCurrency(){
        return currency;
    }

    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("title", getTitle());
        result.put("desc", getDesc());
        return result;
    }

    public void setComp_id(String comp_id) {
        this.comp_id = comp_id;
    }

    public String getComp_id() {
        return comp_id;
    }

    private String comp_id;

    private HashMap<String , Object> dateCreated;

    /**
     * A stored map is returned as is. Otherwise each call builds a fresh map holding
     * ServerValues.TIMESTAMP_PLACEHOLDERS under date without storing it, so that value is what
     * Firebase sees when it saves an item with no date.
     */
    public HashMap<String, Object> getDateCreated() {
        if (dateCreated != null) {
            return dateCreated;
        }
        HashMap<String, Object> dateObject = new HashMap<>();
        dateObject.put("date", ServerValues.TIMESTAMP_PLACEHOLDERS);
        return dateObject;
    }

    @Exclude
    public long getDateCreatedLong() {
        // Reads the field directly, not getDateCreated, so an item whose date was never stored
        // gives 0. A missing date entry, whose null throws on unboxing, or a value that is not a
        // Long also gives 0.
        try{
            return (Long) dateCreated.get("date");
        }catch (Exception ex){
            return new Long(0L);
        }

    }

    private String group_id;
    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int comments_count;

    public String getItem_code() {
        return item_code;
    }

    public void setItem_code(String item_code) {
        this.item_code = item_code;
    }


    private String item_code;



    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    private String privacy;

    @Exclude
    public List<String> getImages_uris() {
        return images_uris;
    }

    @Exclude
    public void setImages_uris(List<String> images_uris) {
        this.images_uris = images_uris;
    }

    @Exclude
    public List<String> getImages() {
        return images;
    }

    @Exclude
    public void setImages(List<String> images) {
        this.images = images;
    }

    private String currency;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    private String user_id;

    /**
     * is_premium reaches Firebase through its getter and setter but is not parcelled.
     */
    private String is_premium;
    public String getIs_premium() {
        return is_premium;
    }

    public void setIs_premium(String is_premium) {
        this.is_premium = is_premium;
    }
}

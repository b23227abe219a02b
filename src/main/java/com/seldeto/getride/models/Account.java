/*
 * Holds one user account as a Realm-stored object that Gson fills from JSON and that can be passed
 * between Android components as a Parcelable. Every public getter and setter goes through a
 * realmGet$/realmSet$ pair rather than touching the field directly. On a plain instance that pair
 * reads and writes the Java field, and a Realm proxy subclass overriding it reads and writes the
 * stored record instead. Parceling writes an int id followed by 21 strings, and the Parcel
 * constructor reads them back in exactly that order.
 */
package com.seldeto.getride.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.AccountRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class Account extends RealmObject implements Parcelable, AccountRealmProxyInterface {

	/**
	 * Realm primary key, read from the JSON key "id"; Realm keeps one stored Account per id value.
	 */
	@SerializedName("id")
	@PrimaryKey
	private int				id;

	@SerializedName("hash_key")
	private String			hashKey;

	@SerializedName("fullname")
	private String			fullname;

	@SerializedName("email")
	private String			email;

	@SerializedName("location")
	private String			location;

	@SerializedName("avatar")
	private String			avatar;

	@SerializedName("area_code")
	private String			areaCode;

	@SerializedName("phone_number")
	private String			phone;

	@SerializedName("language")
	private String			language;

	@SerializedName("detail")
	private String			detail;
	
	@Expose
	@SerializedName("uid")
	private String			imei;
	
	@Expose
	@SerializedName("phone_name")
	private String 			phoneName;
	
	@Expose
	@SerializedName("phone_model")
	private String 			phoneModel;
	
	@Expose
	@SerializedName("os_version")
	private String 			osVersion;
	
	@Expose
	@SerializedName("total_ram")
	private String 			totalRam;
	
	@Expose
	@SerializedName("free_ram")
	private String 			freeRam;
	
	@Expose
	@SerializedName("free_storage")
	private String 			freeStorage;
	
	@Expose
	@SerializedName("app_current_version")
	private String 			appCurrentVersion;
	
	@Expose
	@SerializedName("city_name")
	private String currentCity;
	
	@Expose
	@SerializedName("lattitude")
	private String lattitude;
	
	@Expose
	@SerializedName("longtitude")
	private String longtitude;
	
	@Expose
	@SerializedName("otp_number")
	private String otp_number;

	/**
	 * The context injection runs only when the instance is a Realm proxy subclass; for a plain
	 * `new Account()` the check is false and nothing happens.
	 */
	public Account()
	{
		if (this instanceof RealmObjectProxy)
		{
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * Rebuilds an Account from a Parcel written by writeToParcel, and the result is a plain
	 * unmanaged instance, not a proxy.
	 */
	protected Account(Parcel in)
	{
		if (this instanceof RealmObjectProxy)
		{
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// Reads must follow writeToParcel's order exactly: the int id first, then the 21 strings
		// from hashKey to otp_number. A field added in only one of the two methods, or at a
		// different position, shifts every later value into the wrong field.
		realmSet$id(in.readInt());
		realmSet$hashKey(in.readString());
		realmSet$fullname(in.readString());
		realmSet$email(in.readString());
		realmSet$location(in.readString());
		realmSet$avatar(in.readString());
		realmSet$areaCode(in.readString());
		realmSet$phone(in.readString());
		realmSet$language(in.readString());
		realmSet$detail(in.readString());
		// The seventeen fields from imei through otp_number are the ones marked @Expose, read here
		// in declaration order.
		realmSet$imei(in.readString());
		realmSet$phoneName(in.readString());
		realmSet$phoneModel(in.readString());
		realmSet$osVersion(in.readString());
		realmSet$totalRam(in.readString());
		realmSet$freeRam(in.readString());
		realmSet$freeStorage(in.readString());
		realmSet$appCurrentVersion(in.readString());
		realmSet$currentCity(in.readString());
		realmSet$lattitude(in.readString());
		realmSet$longtitude(in.readString());
		realmSet$otp_number(in.readString());
	}

	/**
	 * Android finds this static field by the name CREATOR when unparceling, so it must stay
	 * public, static and named exactly so.
	 */
	public static final Creator<Account>	CREATOR	= new Creator<Account>()	{
														@Override
														public Account createFromParcel(Parcel in)
														{
															return new Account(in);
														}

														@Override
														public Account[] newArray(int size)
														{
															// Returns an array of the requested size whose slots
															// are all null.
															return new Account[size];
														}
													};

	@Override
	public int describeContents()
	{
		// Zero means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Reading through realmGet$ means a managed proxy writes its stored values, so the parcel
		// holds a detached snapshot of the record.
		dest.writeInt(realmGet$id());
		dest.writeString(realmGet$hashKey());
		dest.writeString(realmGet$fullname());
		dest.writeString(realmGet$email());
		dest.writeString(realmGet$location());
		dest.writeString(realmGet$avatar());
		dest.writeString(realmGet$areaCode());
		dest.writeString(realmGet$phone());
		dest.writeString(realmGet$language());
		dest.writeString(realmGet$detail());
		// The seventeen values from imei through otp_number follow in the same order the Parcel
		// constructor reads them back.
		dest.writeString(realmGet$imei());
		dest.writeString(realmGet$phoneName());
		dest.writeString(realmGet$phoneModel());
		dest.writeString(realmGet$osVersion());
		dest.writeString(realmGet$totalRam());
		dest.writeString(realmGet$freeRam());
		dest.writeString(realmGet$freeStorage());
		dest.writeString(realmGet$appCurrentVersion());
		dest.writeString(realmGet$currentCity());
		dest.writeString(realmGet$lattitude());
		dest.writeString(realmGet$longtitude());
		dest.writeString(realmGet$otp_number());
	}

	/**
	 * Public accessors delegate to realmGet$/realmSet$ so the same calls work on both plain and
	 * Realm-managed instances.
	 */
	public int getId()
	{
		return realmGet$id();
	}

	public void setId(int id)
	{
		realmSet$id(id);
	}

	public String getHashKey()
	{
		return realmGet$hashKey();
	}

	public void setHashKey(String hashKey)
	{
		realmSet$hashKey(hashKey);
	}

	public String getFullname()
	{
		return realmGet$fullname();
	}

	public void setFullname(String fullname)
	{
		realmSet$fullname(fullname);
	}

	public String getEmail()
	{
		return realmGet$email();
	}

	public void setEmail(String email)
	{
		realmSet$email(email);
	}

	public String getLocation()
	{
		return realmGet$location();
	}

	public void setLocation(String location)
	{
		realmSet$location(location);
	}

	public String getAvatar()
	{
		return realmGet$avatar();
	}

	public void setAvatar(String avatar)
	{
		realmSet$avatar(avatar);
	}

	public String getAreaCode()
	{
		return realmGet$areaCode();
	}

	public void setAreaCode(String areaCode)
	{
		realmSet$areaCode(areaCode);
	}

	public String getPhone()
	{
		return realmGet$phone();
	}

	public void setPhone(String phone)
	{
		realmSet$phone(phone);
	}

	public String getLanguage()
	{
		return realmGet$language();
	}

	public void setLanguage(String language)
	{
		realmSet$language(language);
	}

	public String getDetail()
	{
		return realmGet$detail();
	}

	public void setDetail(String detail)
	{
		realmSet$detail(detail);
	}

	/**
	 * The value comes from the JSON key "uid", not "imei".
	 */
	public String getImei()
	{
		return realmGet$imei();
	}

	public void setImei(String imei)
	{
		realmSet$imei(imei);
	}

	public String getPhoneName()
	{
		return realmGet$phoneName();
	}

	public void setPhoneName(String phoneName)
	{
		realmSet$phoneName(phoneName);
	}

	public String getPhoneModel()
	{
		return realmGet$phoneModel();
	}

	public void setPhoneModel(String phoneModel)
	{
		realmSet$phoneModel(phoneModel);
	}

	public String getOsVersion()
	{
		return realmGet$osVersion();
	}

	public void setOsVersion(String osVersion)
	{
		realmSet$osVersion(osVersion);
	}

	public String getTotalRam()
	{
		return realmGet$totalRam();
	}

	public void setTotalRam(String totalRam)
	{
		realmSet$totalRam(totalRam);
	}

	public String getFreeRam()
	{
		return realmGet$freeRam();
	}

	public void setFreeRam(String freeRam)
	{
		realmSet$freeRam(freeRam);
	}

	public String getFreeStorage()
	{
		return realmGet$freeStorage();
	}

	public void setFreeStorage(String freeStorage)
	{
		realmSet$freeStorage(freeStorage);
	}

	public String getAppCurrentVersion()
	{
		return realmGet$appCurrentVersion();
	}

	public void setAppCurrentVersion(String appCurrentVersion)
	{
		realmSet$appCurrentVersion(appCurrentVersion);
	}

	public String getCurrentCity()
	{
		return realmGet$currentCity();
	}

	public void setCurrentCity(String currentCity)
	{
		realmSet$currentCity(currentCity);
	}

	/**
	 * The getter and setter names keep the same spelling as the field and its JSON key
	 * "lattitude".
	 */
	public String getLattitude()
	{
		return realmGet$lattitude();
	}

	public void setLattitude(String lattitude)
	{
		realmSet$lattitude(lattitude);
	}

	public String getLongtitude()
	{
		return realmGet$longtitude();
	}

	public void setLongtitude(String longtitude)
	{
		realmSet$longtitude(longtitude);
	}

	/**
	 * Reads the value that Gson fills from the JSON key "otp_number".
	 */
	public String getOtp_number()
	{
		return realmGet$otp_number();
	}

	public void setOtp_number(String otp_number)
	{
		realmSet$otp_number(otp_number);
	}

	/**
	 * These implementations read and write the Java fields directly, which is what a plain,
	 * unmanaged Account uses. A proxy subclass overrides them to read and write the stored record,
	 * so callers should use the public getters and setters rather than the fields.
	 */
	@Override
	public int realmGet$id()
	{
		return id;
	}

	/**
	 * Changing the id on an object Realm already manages would change its primary key, so a new id
	 * is normally set before the object is stored.
	 */
	@Override
	public void realmSet$id(int id)
	{
		this.id = id;
	}

	@Override
	public String realmGet$hashKey()
	{
		return hashKey;
	}

	@Override
	public void realmSet$hashKey(String hashKey)
	{
		this.hashKey = hashKey;
	}

	@Override
	public String realmGet$fullname()
	{
		return fullname;
	}

	@Override
	public void realmSet$fullname(String fullname)
	{
		this.fullname = fullname;
	}

	@Override
	public String realmGet$email()
	{
		return email;
	}

	@Override
	public void realmSet$email(String email)
	{
		this.email = email;
	}

	@Override
	public String realmGet$location()
	{
		return location;
	}

	@Override
	public void realmSet$location(String location)
	{
		this.location = location;
	}

	@Override
	public String realmGet$avatar()
	{
		return avatar;
	}

	@Override
	public void realmSet$avatar(String avatar)
	{
		this.avatar = avatar;
	}

	@Override
	public String realmGet$areaCode()
	{
		return areaCode;
	}

	@Override
	public void realmSet$areaCode(String areaCode)
	{
		this.areaCode = areaCode;
	}

	@Override
	public String realmGet$phone()
	{
		return phone;
	}

	@Override
	public void realmSet$phone(String phone)
	{
		this.phone = phone;
	}

	@Override
	public String realmGet$language()
	{
		return language;
	}

	@Override
	public void realmSet$language(String language)
	{
		this.language = language;
	}

	@Override
	public String realmGet$detail()
	{
		return detail;
	}

	@Override
	public void realmSet$detail(String detail)
	{
		this.detail = detail;
	}

	@Override
	public String realmGet$imei()
	{
		return imei;
	}

	@Override
	public void realmSet$imei(String imei)
	{
		this.imei = imei;
	}

	@Override
	public String realmGet$phoneName()
	{
		return phoneName;
	}

	@Override
	public void realmSet$phoneName(String phoneName)
	{
		this.phoneName = phoneName;
	}

	@Override
	public String realmGet$phoneModel()
	{
		return phoneModel;
	}

	@Override
	public void realmSet$phoneModel(String phoneModel)
	{
		this.phoneModel = phoneModel;
	}

	@Override
	public String realmGet$osVersion()
	{
		return osVersion;
	}

	@Override
	public void realmSet$osVersion(String osVersion)
	{
		this.osVersion = osVersion;
	}

	@Override
	public String realmGet$totalRam()
	{
		return totalRam;
	}

	@Override
	public void realmSet$totalRam(String totalRam)
	{
		this.totalRam = totalRam;
	}

	@Override
	public String realmGet$freeRam()
	{
		return freeRam;
	}

	@Override
	public void realmSet$freeRam(String freeRam)
	{
		this.freeRam = freeRam;
	}

	@Override
	public String realmGet$freeStorage()
	{
		return freeStorage;
	}

	@Override
	public void realmSet$freeStorage(String freeStorage)
	{
		this.freeStorage = freeStorage;
	}

	@Override
	public String realmGet$appCurrentVersion()
	{
		return appCurrentVersion;
	}

	@Override
	public void realmSet$appCurrentVersion(String appCurrentVersion)
	{
		this.appCurrentVersion = appCurrentVersion;
	}

	@Override
	public String realmGet$currentCity()
	{
		return currentCity;
	}

	@Override
	public void realmSet$currentCity(String currentCity)
	{
		this.currentCity = currentCity;
	}

	@Override
	public String realmGet$lattitude()
	{
		return lattitude;
	}

	@Override
	public void realmSet$lattitude(String lattitude)
	{
		this.lattitude = lattitude;
	}

	@Override
	public String realmGet$longtitude()
	{
		return longtitude;
	}

	@Override
	public void realmSet$longtitude(String longtitude)
	{
		this.longtitude = longtitude;
	}

	/**
	 * The last accessor pair, matching the last value written to and read from the parcel.
	 */
	@Override
	public String realmGet$otp_number()
	{
		return otp_number;
	}

	@Override
	public void realmSet$otp_number(String otp_number)
	{
		this.otp_number = otp_number;
	}

}

/*
 * Keeps a local SQLite store of a user table, a per-lead car choice, per-lead enquiry details and
 * a cached lead list, and maps each of them to and from model objects. SQLiteOpenHelper creates
 * the four tables on first open, and on any version change in either direction drops and rebuilds
 * them, so every stored row is lost. Writers fill a ContentValues from model getters and call
 * insert or update. Readers run a query, walk the cursor and copy each column into a fresh model
 * through its setter. The two EPR tables share lead_id as key: a lead is inserted once into each,
 * changed later through the update methods, and read back from one table or from both joined.
 */
package com.talderen.ideal.persistance;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * One helper instance serves all four tables, and every method fetches the database from it at
 * call time rather than holding a connection in a field.
 */
public class SalesDocketDBHelper extends SQLiteOpenHelper {
	/**
	 * File name of the database in the app's database directory; changing it makes the helper open
	 * a different, empty file instead of the existing one.
	 */
	public static final String DATABASE_NAME = "SalesDocket.db";
	/**
	 * Version handed to SQLiteOpenHelper; raising it runs onUpgrade and lowering it runs
	 * onDowngrade, and both wipe all tables.
	 */
	public static final int DATABASE_VERSION = 1;

	/**
	 * The database is not opened here; it opens on the first getReadableDatabase or
	 * getWritableDatabase call, and that is when onCreate runs for a new file.
	 */
	public SalesDocketDBHelper(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id INTEGER PRIMARY KEY aliases the SQLite rowid, so a row inserted without _id gets the
		// next rowid automatically; user_id is a separate column holding User.getId().
		db.execSQL(" CREATE TABLE YC_USER"
				+ " ("
				+ "_id INTEGER  PRIMARY KEY ,"
				+ "user_id INTEGER ,"
				+ "user_f_name TEXT ,"
				+ "user_l_name TEXT ,"
				+ "user_dob TEXT ,"
				+ "user_phone TEXT ,"
				+ "user_gender TEXT "
				+ " )");
		// lead_id is the primary key and is supplied by the caller, so there is at most one car
		// choice row per lead.
		db.execSQL(" CREATE TABLE YC_EPR_CAR_SELECT ("
				+ "lead_id INTEGER  PRIMARY KEY ,"
				+ "epr_segment_name VARCHAR(255) ,"
				+ "epr_model_name VARCHAR(255) ,"
				+ "epr_variant_name VARCHAR(255) ,"
				+ "epr_segment_key INTEGER ,"
				+ "epr_model_key INTEGER ,"
				+ "epr_variant_key INTEGER ,"
				+ "epr_car_name VARCHAR(255) "
				+ " )");
		// Keyed by lead_id like the car table, which lets the two be joined one row to one row;
		// epr_date_time is declared DATETIME but holds whatever value is put.
		db.execSQL(" CREATE TABLE YC_EPR_INFO ("
				+ "lead_id INTEGER  PRIMARY KEY ,"
				+ "epr_lead_source VARCHAR(255) ,"
				+ "epr_salutation VARCHAR(255) ,"
				+ "epr_name VARCHAR(255) ,"
				+ "epr_phone_type VARCHAR(255) ,"
				+ "epr_phone VARCHAR(255) ,"
				+ "epr_phone_types VARCHAR(255) ,"
				+ "epr_phones VARCHAR(255) ,"
				+ "epr_email VARCHAR(255) ,"
				+ "epr_emails VARCHAR(255) ,"
				+ "epr_address_id INTEGER ,"
				+ "epr_address_line1 VARCHAR(255) ,"
				+ "epr_address_line2 VARCHAR(255) ,"
				+ "epr_city_name VARCHAR(255) ,"
				+ "epr_city_id INTEGER ,"
				+ "epr_locality_name VARCHAR(255) ,"
				+ "epr_locality_id INTEGER ,"
				+ "epr_state VARCHAR(255) ,"
				+ "epr_pincode TEXT ,"
				+ "epr_followtype VARCHAR(255) ,"
				+ "epr_date_time DATETIME"
				+ " )");

		// Has its own auto-assigned _id, and lead_id carries no unique constraint, so inserting
		// the same lead twice yields two rows; deleteLeadListing, which clears the whole table, is
		// the only removal here.
		db.execSQL(" CREATE TABLE LEAD_LISTING ("
				+ "_id INTEGER  PRIMARY KEY ,"
				+ "lead_id INTEGER ,"
				+ "lead_source VARCHAR(255) ,"
				+ "salutation VARCHAR(255) ,"
				+ "first_name VARCHAR(255) ,"
				+ "last_name VARCHAR(255) ,"
				+ "purchase_mode VARCHAR(255) ,"
				+ "customer_type VARCHAR(255) ,"
				+ "profession VARCHAR(255) ,"
				+ "is_exchange INTEGER ,"
				+ "followup_type VARCHAR(255) ,"
				+ "is_test_drive_given INTEGER ,"
				+ "is_existing_vehicle INTEGER ,"
				+ "lead_status VARCHAR(255) ,"
				+ "followup_date_time VARCHAR(255) ,"
				+ "car_name VARCHAR(255) ,"
				+ "phone_number VARCHAR(255) ,"
				+ "phone_type VARCHAR(255) ,"
				+ "corporate_name VARCHAR(255) ,"
				+ "dob VARCHAR(255) ,"
				+ "anniversary VARCHAR(255) ,"
				+ "address_id INTEGER ,"
				+ "address_line1 TEXT ,"
				+ "address_line2 TEXT ,"
				+ "landmark VARCHAR(255) ,"
				+ "locality_id INTEGER ,"
				+ "pincode INTEGER ,"
				+ "old_vehicle_id INTEGER ,"
				+ "old_vehicle_make_year INTEGER ,"
				+ "organization_id INTEGER ,"
				+ "is_reactivated INTEGER ,"
				+ "created_by VARCHAR(255) ,"
				+ "created_on VARCHAR(255) ,"
				+ "updated_on VARCHAR(255) ,"
				+ "gender VARCHAR(255) ,"
				+ "car_image TEXT ,"
				+ "lead_state VARCHAR(255) "
				+ " )");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// onCreate uses plain CREATE TABLE without IF NOT EXISTS, so all four drops must run
		// before it, or it would fail on a table that still exists.
		db.execSQL(" DROP TABLE IF EXISTS YC_USER");
		db.execSQL(" DROP TABLE IF EXISTS YC_EPR_CAR_SELECT");
		db.execSQL(" DROP TABLE IF EXISTS YC_EPR_INFO");
		db.execSQL(" DROP TABLE IF EXISTS LEAD_LISTING");
		onCreate(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// SQLiteOpenHelper's default onDowngrade throws, so this override lets a lower version
		// open a newer file, at the cost of wiping it and rebuilding the tables.
		db.execSQL(" DROP TABLE IF EXISTS YC_USER");
		db.execSQL(" DROP TABLE IF EXISTS YC_EPR_CAR_SELECT");
		db.execSQL(" DROP TABLE IF EXISTS YC_EPR_INFO");
		db.execSQL(" DROP TABLE IF EXISTS LEAD_LISTING");
		onCreate(db);
	}


	/**
	 * Returns an empty list, not null, when the table has no rows; no ORDER BY is given, so the
	 * row order is whatever SQLite yields.
	 */
	public List<User> selectUsers() {
		SQLiteDatabase db = this.getReadableDatabase();
		List<User> users = new ArrayList<User>();
		Cursor c = db.query("YC_USER", null, null, null, null, null, null);
		// moveToFirst on an empty cursor fails, and the do-while would then read an invalid
		// position, so the count check keeps the body from running on an empty table.
		if (c.getCount() > 0) {
			c.moveToFirst();
			do {
				User user = new User();
				// Only the five profile columns are copied; _id and user_id stay unset on the
				// returned User objects.
				user.setGender(c.getString(c.getColumnIndexOrThrow("user_gender")));
				user.setDob(c.getString(c.getColumnIndexOrThrow("user_dob")));
				user.setFirstName(c.getString(c.getColumnIndexOrThrow("user_f_name")));
				user.setLastName(c.getString(c.getColumnIndexOrThrow("user_l_name")));
				user.setPhone(c.getString(c.getColumnIndexOrThrow("user_phone")));
				users.add(user);

			} while (c.moveToNext());
		}
		if (c != null) {
			c.close();
		}

		return users;

	}

	/**
	 * db.insert returns the new rowid, which equals _id because _id aliases it, so that value is
	 * the one UpdateUser expects; it returns -1 when the insert fails.
	 */
	public long insertUser(User user) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("user_f_name", user.getFirstName());
		values.put("user_l_name", user.getLastName());
		values.put("user_dob", user.getDob());
		values.put("user_phone", user.getPhone());
		values.put("user_gender", user.getGender());
		// user_id is written only here; UpdateUser leaves it unchanged.
		values.put("user_id", user.getId());

		// Insert a user into the database
		return db.insert("YC_USER", null, values);
	}

	/**
	 * id is matched against _id, not user_id; for example id 3 gives the clause "_id=3", and the
	 * method returns 0 when no row has that _id.
	 */
	public long UpdateUser(User user, Long id)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("user_f_name", user.getFirstName());
		values.put("user_l_name", user.getLastName());
		values.put("user_dob", user.getDob());
		values.put("user_phone", user.getPhone());
		values.put("user_gender", user.getGender());

		// Update Won't Add a row if it does not exist

		long noOfRowsAffected = db.update("YC_USER", values, "_id=" + id, null);
		// TODO: Do a sanity check to check for more than expected 1 rows
		return noOfRowsAffected;

	}




	/**
	 * id is the lead_id of the row to change, and lead_id itself is not rewritten; a result of 0
	 * means the lead has no row yet and insertEprCarSelect must be used instead.
	 */
	public long UpdateEprCarSelect(LeadModel leadModel, long id)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("epr_segment_name", leadModel.getSegment_name());
		values.put("epr_model_name", leadModel.getModel_name());
		values.put("epr_variant_name", leadModel.getVariant_name());
		values.put("epr_segment_key", (leadModel.getSegment_key()));
		values.put("epr_model_key", (leadModel.getModel_key()));
		values.put("epr_variant_key", (leadModel.getVariant_key()));
		values.put("epr_car_name", leadModel.getCar_name());

        // Update Won't Add a row if it does not exist

		long noOfRowsAffected = db.update("YC_EPR_CAR_SELECT", values, "lead_id=" + id, null);
		// TODO: Do a sanity check to check for more than expected 1 rows
		return noOfRowsAffected;

	}


	/**
	 * The caller's lead_id becomes the primary key; if that lead already has a row the insert hits
	 * the key constraint and returns -1 rather than replacing it.
	 */
	public long insertEprCarSelect(LeadModel leadModel)
	{

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("lead_id", (leadModel.getLead_id()));
		values.put("epr_segment_name", leadModel.getSegment_name());
		values.put("epr_model_name", leadModel.getModel_name());
		values.put("epr_variant_name", leadModel.getVariant_name());
		values.put("epr_segment_key", leadModel.getSegment_key());
		values.put("epr_model_key", leadModel.getModel_key());
		values.put("epr_variant_key", leadModel.getVariant_key());
		values.put("epr_car_name", leadModel.getCar_name());



		return db.insert("YC_EPR_CAR_SELECT", null, values);
	}

	/**
	 * Writes every enquiry column under the lead's key; as with the car table, a second insert for
	 * the same lead_id returns -1 and leaves the first row in place.
	 */
	public long insertEprInfo(LeadModel leadModel)
	{

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("lead_id", (leadModel.getLead_id()));
		values.put("epr_lead_source", leadModel.getLead_source());
		values.put("epr_salutation", leadModel.getSalutation());
		values.put("epr_name", leadModel.getName());
		values.put("epr_phone_type", leadModel.getPhone_type());
		values.put("epr_phone", leadModel.getPhone());
		values.put("epr_phones", leadModel.getPhones());
		values.put("epr_phone_types", leadModel.getPhone_types());
		values.put("epr_email", leadModel.getEmail_id());
		values.put("epr_emails", leadModel.getEmail_ids());
		values.put("epr_address_id", (leadModel.getAddress_id()));
		values.put("epr_address_line1", leadModel.getAddress_line1());
		values.put("epr_address_line2", leadModel.getAddress_line2());
		values.put("epr_city_name", leadModel.getCity());
		values.put("epr_city_id", (leadModel.getCity_id()));
		values.put("epr_locality_name", leadModel.getLocality());
		values.put("epr_locality_id", (leadModel.getLocality_id()));
		values.put("epr_state", leadModel.getState());
		values.put("epr_pincode", (leadModel.getPincode()));
		values.put("epr_followtype", leadModel.getFollow_type());
		values.put("epr_date_time", leadModel.getDate_time());



		return db.insert("YC_EPR_INFO", null, values);
	}

	/**
	 * Rewrites every column except lead_id, so a null from a getter replaces the stored value with
	 * NULL instead of keeping it; returns 0 when the lead has no info row.
	 */
	public long updateEprInfo(LeadModel leadModel, long id)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("epr_lead_source", leadModel.getLead_source());
		values.put("epr_salutation", leadModel.getSalutation());
		values.put("epr_name", leadModel.getName());
		values.put("epr_phone_type", leadModel.getPhone_type());
		values.put("epr_phone", leadModel.getPhone());
		values.put("epr_phones", leadModel.getPhones());
		values.put("epr_phone_types", leadModel.getPhone_types());
		values.put("epr_email", leadModel.getEmail_id());
		values.put("epr_emails", leadModel.getEmail_ids());
		values.put("epr_address_id", (leadModel.getAddress_id()));
		values.put("epr_address_line1", leadModel.getAddress_line1());
		values.put("epr_address_line2", leadModel.getAddress_line2());
		values.put("epr_city_name", leadModel.getCity());
		values.put("epr_city_id", (leadModel.getCity_id()));
		values.put("epr_locality_name", leadModel.getLocality());
		values.put("epr_locality_id", (leadModel.getLocality_id()));
		values.put("epr_state", leadModel.getState());
		values.put("epr_pincode", (leadModel.getPincode()));
		values.put("epr_followtype", leadModel.getFollow_type());
		values.put("epr_date_time", leadModel.getDate_time());

		// Update Won't Add a row if it does not exist
		long noOfRowsAffected = db.update("YC_EPR_INFO", values, "lead_id=" + id, null);
		// TODO: Do a sanity check to check for more than expected 1 rows
		return noOfRowsAffected;

	}


	/**
	 * Returns null when the lead has no row; since lead_id is the key there is at most one row,
	 * and the loop would otherwise keep only the last model it builds.
	 */
	public LeadModel selectEprCarSelect(long id) {
		System.out.print("Inside Select");
		SQLiteDatabase db = this.getReadableDatabase();
		LeadModel leadModel = null;
		// id is a long concatenated into the clause, e.g. 42 gives "lead_id=42".
		Cursor c = db.query("YC_EPR_CAR_SELECT", null, "lead_id=" + id, null, null, null, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			do {
				leadModel = new LeadModel();
				System.out.print("Inside Cursor");
				leadModel.setLead_id(c.getInt(c.getColumnIndexOrThrow("lead_id")));
				leadModel.setSegment_name(c.getString(c.getColumnIndexOrThrow("epr_segment_name")));
				leadModel.setModel_name(c.getString(c.getColumnIndexOrThrow("epr_model_name")));
				leadModel.setVariant_name(c.getString(c.getColumnIndexOrThrow("epr_variant_name")));
				leadModel.setSegment_key(c.getInt(c.getColumnIndexOrThrow("epr_segment_key")));
				leadModel.setModel_key(c.getInt(c.getColumnIndexOrThrow("epr_model_key")));
				leadModel.setVariant_key(c.getInt(c.getColumnIndexOrThrow("epr_variant_key")));
				leadModel.setCar_name(c.getString(c.getColumnIndexOrThrow("epr_car_name")));

			} while (c.moveToNext());
		}
		if (c != null) {
			c.close();
		}
		return leadModel;

	}


	/**
	 * Returns null when the lead has no info row; unlike selectEprCarSelect, lead_id is not copied
	 * back into the model, so callers must keep the id they passed.
	 */
	public LeadModel selectEprInfo(long id) {
		System.out.print("Inside Select");
		SQLiteDatabase db = this.getReadableDatabase();
		LeadModel leadModel = null;
		Cursor c = db.query("YC_EPR_INFO", null, "lead_id=" + id, null, null, null, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			do {
				leadModel = new LeadModel();
				System.out.print("Inside Cursor");

				// epr_locality_id is an INTEGER column read as a string here, while epr_city_id
				// and epr_address_id are read with getInt.
				leadModel.setLocality_id(c.getString(c.getColumnIndexOrThrow("epr_locality_id")));
				leadModel.setLead_source(c.getString(c.getColumnIndexOrThrow("epr_lead_source")));
				leadModel.setSalutation(c.getString(c.getColumnIndexOrThrow("epr_salutation")));
				leadModel.setName(c.getString(c.getColumnIndexOrThrow("epr_name")));
				leadModel.setPhone_type(c.getString(c.getColumnIndexOrThrow("epr_phone_type")));
				leadModel.setPhone(c.getString(c.getColumnIndexOrThrow("epr_phone")));
				leadModel.setPhone_types(c.getString(c.getColumnIndexOrThrow("epr_phone_types")));
				leadModel.setPhones(c.getString(c.getColumnIndexOrThrow("epr_phones")));
				leadModel.setEmail_id(c.getString(c.getColumnIndexOrThrow("epr_email")));
				leadModel.setEmail_ids(c.getString(c.getColumnIndexOrThrow("epr_emails")));
				leadModel.setAddress_id(c.getInt(c.getColumnIndexOrThrow("epr_address_id")));
				leadModel.setAddress_line1(c.getString(c.getColumnIndexOrThrow("epr_address_line1")));
				leadModel.setAddress_line2(c.getString(c.getColumnIndexOrThrow("epr_address_line2")));
				leadModel.setCity(c.getString(c.getColumnIndexOrThrow("epr_city_name")));
				leadModel.setCity_id(c.getInt(c.getColumnIndexOrThrow("epr_city_id")));
				leadModel.setLocality(c.getString(c.getColumnIndexOrThrow("epr_locality_name")));
				leadModel.setState(c.getString(c.getColumnIndexOrThrow("epr_state")));
				leadModel.setPincode(c.getInt(c.getColumnIndexOrThrow("epr_pincode")));
				leadModel.setFollow_type(c.getString(c.getColumnIndexOrThrow("epr_followtype")));
				leadModel.setDate_time(c.getString(c.getColumnIndexOrThrow("epr_date_time")));

			} while (c.moveToNext());
		}
		if (c != null) {
			c.close();
		}
		return leadModel;

	}

	/**
	 * The inner join returns a model only when the lead has a row in both EPR tables; if either
	 * row is missing the result is null even though the other exists.
	 */
	public LeadModel selectEprFullInfo(long id) {
		System.out.print("Inside Select");
		SQLiteDatabase db = this.getReadableDatabase();
		LeadModel leadModel = null;
		String query = "SELECT  * FROM YC_EPR_CAR_SELECT AS  epr_car  ," +
				" YC_EPR_INFO AS  epr_info  " +
				"WHERE epr_car.lead_id=epr_info.lead_id AND epr_car.lead_id=?";
		// The id goes in as a bound argument rather than concatenated text, e.g. 42 is passed as
		// "42".
		Cursor c = db.rawQuery(query, new String[]{String.valueOf(id)});
		if (c.getCount() > 0) {
			c.moveToFirst();
			// lead_id is the key of both tables, so at most this lead's one joined row is read;
			// the result is null when there is none.
			do {
				leadModel = new LeadModel();
				System.out.print("Inside Cursor");
				// SELECT * yields a lead_id column from each table; the WHERE clause makes them
				// equal, so whichever one getColumnIndexOrThrow picks gives the same value.
				leadModel.setLead_id(c.getInt(c.getColumnIndexOrThrow("lead_id")));
				leadModel.setSegment_name(c.getString(c.getColumnIndexOrThrow("epr_segment_name")));
				leadModel.setModel_name(c.getString(c.getColumnIndexOrThrow("epr_model_name")));
				leadModel.setVariant_name(c.getString(c.getColumnIndexOrThrow("epr_variant_name")));
				leadModel.setSegment_key(c.getInt(c.getColumnIndexOrThrow("epr_segment_key")));
				leadModel.setModel_key(c.getInt(c.getColumnIndexOrThrow("epr_model_key")));
				leadModel.setVariant_key(c.getInt(c.getColumnIndexOrThrow("epr_variant_key")));
				leadModel.setCar_name(c.getString(c.getColumnIndexOrThrow("epr_car_name")));

				leadModel.setLocality_id(c.getString(c.getColumnIndexOrThrow("epr_locality_id")));
				leadModel.setLead_source(c.getString(c.getColumnIndexOrThrow("epr_lead_source")));
				leadModel.setSalutation(c.getString(c.getColumnIndexOrThrow("epr_salutation")));
				leadModel.setName(c.getString(c.getColumnIndexOrThrow("epr_name")));
				leadModel.setPhone_type(c.getString(c.getColumnIndexOrThrow("epr_phone_type")));
				leadModel.setPhone(c.getString(c.getColumnIndexOrThrow("epr_phone")));
				leadModel.setPhone_types(c.getString(c.getColumnIndexOrThrow("epr_phone_types")));
				leadModel.setPhones(c.getString(c.getColumnIndexOrThrow("epr_phones")));
				leadModel.setEmail_id(c.getString(c.getColumnIndexOrThrow("epr_email")));
				leadModel.setEmail_ids(c.getString(c.getColumnIndexOrThrow("epr_emails")));
				leadModel.setAddress_id(c.getInt(c.getColumnIndexOrThrow("epr_address_id")));
				leadModel.setAddress_line1(c.getString(c.getColumnIndexOrThrow("epr_address_line1")));
				leadModel.setAddress_line2(c.getString(c.getColumnIndexOrThrow("epr_address_line2")));
				leadModel.setCity(c.getString(c.getColumnIndexOrThrow("epr_city_name")));
				leadModel.setCity_id(c.getInt(c.getColumnIndexOrThrow("epr_city_id")));
				leadModel.setLocality(c.getString(c.getColumnIndexOrThrow("epr_locality_name")));
				leadModel.setState(c.getString(c.getColumnIndexOrThrow("epr_state")));
				leadModel.setPincode(c.getInt(c.getColumnIndexOrThrow("epr_pincode")));
				leadModel.setFollow_type(c.getString(c.getColumnIndexOrThrow("epr_followtype")));
				leadModel.setDate_time(c.getString(c.getColumnIndexOrThrow("epr_date_time")));

			} while (c.moveToNext());
		}
		if (c != null) {
			c.close();
		}
		return leadModel;

	}



	/**
	 * updated_on is not among the values, so each inserted row holds NULL there and
	 * selectLeadListing returns it as null; _id is left for SQLite to assign, and the new rowid or
	 * -1 is returned.
	 */
	public long insertLeadListing(LeadListingModel leadModel) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// The model's getId() is stored as lead_id, and selectLeadListing reads lead_id back into
		// setId, so the two round-trip through this column.
		values.put("lead_id", leadModel.getId());
		values.put("lead_source", leadModel.getLeadSource());
		values.put("salutation", leadModel.getSalutation());
		values.put("first_name", leadModel.getFirstName());
		values.put("last_name", leadModel.getLastName());
		values.put("purchase_mode", leadModel.getPurchaseMode());
		values.put("customer_type", leadModel.getCustomerType());
		values.put("profession", leadModel.getProfession());
		values.put("is_exchange", leadModel.getIsExchange());
		values.put("is_test_drive_given", leadModel.getIsTestDriveGiven());
		values.put("is_existing_vehicle", leadModel.getIsExistingVehicle());
		values.put("lead_status", leadModel.getLeadStatus());
		values.put("followup_type", leadModel.getFollowupType());
		values.put("followup_date_time", leadModel.getFollowupDateTime());
		values.put("car_name", leadModel.getCarName());
		values.put("phone_number", leadModel.getPhoneNumber());
		values.put("phone_type", leadModel.getPhoneType());
		values.put("corporate_name", leadModel.getCorporateName());
		values.put("dob", leadModel.getDob());
		values.put("anniversary", leadModel.getAnniversary());
		values.put("address_id", leadModel.getAddressID());
		values.put("address_line1", leadModel.getAddressLine1());
		values.put("address_line2", leadModel.getAddressLine2());
		values.put("landmark", leadModel.getLandmark());
		values.put("locality_id", leadModel.getLocalityID());
		values.put("pincode", leadModel.getPincode());
		values.put("old_vehicle_id", leadModel.getOldVehicleID());
		values.put("old_vehicle_make_year", leadModel.getOldVehicleMakeYear());
		values.put("organization_id", leadModel.getOrganizationID());
		values.put("is_reactivated", leadModel.getIsReactivated());
		values.put("created_by", leadModel.getCreatedBy());
		values.put("created_on", leadModel.getCreatedOn());
		values.put("gender", leadModel.getGender());
		values.put("car_image", leadModel.getCarImage());
		values.put("lead_state", leadModel.getLeadState());


		return db.insert("LEAD_LISTING", null, values);
	}

	public List<LeadListingModel> selectLeadListing() {
		SQLiteDatabase db = this.getReadableDatabase();
		List<LeadListingModel> leadListings = new ArrayList<LeadListingModel>();
		// created_on is a VARCHAR, so "DESC" sorts by text, and the newest rows come first only
		// when the stored strings sort in date order, such as a year-first format.
		Cursor c = db.query("LEAD_LISTING", null, null, null, null, null, "created_on DESC");
		if (c.getCount() > 0) {
			c.moveToFirst();
			do {
				// A new model is built for each row, so every list entry is a separate object even
				// when two rows share a lead_id.
				LeadListingModel itemModel = new LeadListingModel();
				itemModel.setId(c.getInt(c.getColumnIndexOrThrow("lead_id")));
				itemModel.setLeadSource(c.getString(c.getColumnIndexOrThrow("lead_source")));
				itemModel.setSalutation(c.getString(c.getColumnIndexOrThrow("salutation")));
				itemModel.setFirstName(c.getString(c.getColumnIndexOrThrow("first_name")));
				itemModel.setLastName(c.getString(c.getColumnIndexOrThrow("last_name")));
				itemModel.setPurchaseMode(c.getString(c.getColumnIndexOrThrow("purchase_mode")));
				itemModel.setCustomerType(c.getString(c.getColumnIndexOrThrow("customer_type")));
				itemModel.setProfession(c.getString(c.getColumnIndexOrThrow("profession")));
				itemModel.setIsExchange(c.getInt(c.getColumnIndexOrThrow("is_exchange")));
				itemModel.setIsTestDriveGiven(c.getInt(c.getColumnIndexOrThrow("is_test_drive_given")));
				itemModel.setIsExistingVehicle(c.getInt(c.getColumnIndexOrThrow("is_existing_vehicle")));
				itemModel.setLeadStatus(c.getString(c.getColumnIndexOrThrow("lead_status")));
				itemModel.setFollowupType(c.getString(c.getColumnIndexOrThrow("followup_type")));
				itemModel.setFollowupDateTime(c.getString(c.getColumnIndexOrThrow("followup_date_time")));
				itemModel.setCarName(c.getString(c.getColumnIndexOrThrow("car_name")));
				itemModel.setPhoneNumber(c.getString(c.getColumnIndexOrThrow("phone_number")));
				itemModel.setPhoneType(c.getString(c.getColumnIndexOrThrow("phone_type")));
				itemModel.setCorporateName(c.getString(c.getColumnIndexOrThrow("corporate_name")));
				itemModel.setDob(c.getString(c.getColumnIndexOrThrow("dob")));
				itemModel.setAnniversary(c.getString(c.getColumnIndexOrThrow("anniversary")));
				itemModel.setAddressID(c.getInt(c.getColumnIndexOrThrow("address_id")));
				itemModel.setAddressLine1(c.getString(c.getColumnIndexOrThrow("address_line1")));
				itemModel.setAddressLine2(c.getString(c.getColumnIndexOrThrow("address_line2")));
				itemModel.setLandmark(c.getString(c.getColumnIndexOrThrow("landmark")));
				itemModel.setLocalityID(c.getInt(c.getColumnIndexOrThrow("locality_id")));
				itemModel.setPincode(c.getString(c.getColumnIndexOrThrow("pincode")));
				itemModel.setOldVehicleID(c.getInt(c.getColumnIndexOrThrow("old_vehicle_id")));
				itemModel.setOldVehicleMakeYear(c.getInt(c.getColumnIndexOrThrow("old_vehicle_make_year")));
				itemModel.setOrganizationID(c.getInt(c.getColumnIndexOrThrow("organization_id")));
				itemModel.setIsReactivated(c.getInt(c.getColumnIndexOrThrow("is_reactivated")));
				itemModel.setCreatedBy(c.getInt(c.getColumnIndexOrThrow("created_by")));
				itemModel.setCreatedOn(c.getString(c.getColumnIndexOrThrow("created_on")));
				itemModel.setUpdatedOn(c.getString(c.getColumnIndexOrThrow("updated_on")));
				itemModel.setGender(c.getString(c.getColumnIndexOrThrow("gender")));
				itemModel.setCarImage(c.getString(c.getColumnIndexOrThrow("car_image")));
				itemModel.setLeadState(c.getString(c.getColumnIndexOrThrow("lead_state")));
				leadListings.add(itemModel);

			} while (c.moveToNext());
		}
		// The cursor is closed only after all rows are copied into models, so the returned list
		// does not depend on it.
		if (c != null) {
			c.close();
		}

		return leadListings;
	}

	/**
	 * A null where clause makes delete remove every row in LEAD_LISTING; the count that delete
	 * returns is discarded, so callers cannot tell how many rows were removed.
	 */
	public void deleteLeadListing() {

		SQLiteDatabase db = this.getWritableDatabase();

		db.delete("LEAD_LISTING", null, null);

	}



	/**
	 * queryNumEntries runs SELECT COUNT(*) on the named table, so an empty table gives false; the
	 * name is placed into the SQL as given, so it must be one of the four tables, or the query
	 * throws.
	 */
	public  boolean hasEntries(String tabelName) {
		return DatabaseUtils.queryNumEntries(getReadableDatabase(),
				tabelName) > 0;
	}
}

/*
 * Lets the user end a running shift by choosing an end date and an end time, and optionally a
 * doctor to hand over to. It then posts these, with the device's last known coordinates, to the
 * end-shift web service. The shift object comes in through the launching intent, whose "from" and
 * "withHandover" extras decide whether a hand-over doctor is needed and where that doctor's ID
 * comes from: the intent itself on the QR path, or the doctor-selection screen's result otherwise.
 * Latitude and longitude start at zero and are filled asynchronously by the fused location client
 * once permission is held, so a submission made before that arrives sends zeros. The submit button
 * runs validate, then getLocation, then submitEndShift, and the reply comes back through
 * WebserviceResponse.
 */
package com.zenvitor.practicemanagement;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import model.Model_currentShift;
import model.Model_doctor;

import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.LocationTrack;
import utils.WebserviseCall;

public class Activity_end_shift extends AppCompatActivity implements WebserviceCallback {
	Button btn_shift;
	TextInputEditText ed_date, ed_doc, ed_end_time;
	TextInputLayout til_date, til_doc, til_end_time;
	Toolbar toolbar;
	LocationTrack locationTrack;
	/**
	 * Tag sent with the end-shift request and compared in WebserviceResponse to route the reply.
	 */
	private final int requestCode_end_shift = 12;
	Model_currentShift obj_Shift;
	/**
	 * selected_date and str_currentDate hold dd-MM-yyyy text; strHandOverTo is the hand-over
	 * doctor's user ID, sent as HandOverTo and required by validate whenever withHandover is true.
	 */
	String str_currentDate = "", selected_date = "", strHandOverTo = "";
	/**
	 * Last picked or default hour and minute, fed back into the time picker so it reopens on the
	 * previous choice.
	 */
	int set_hour, set_minute;
	/**
	 * Last picked or default end date, used to open the date picker on it.
	 */
	Date set_date;
	private ProgressDialog ringProgressDialog;
	WebserviseCall webserviceCall = new WebserviseCall();
	/**
	 * True when a hand-over doctor must be named; set in getShiftObjectFromIntent.
	 */
	boolean withHandover = false;

	private FusedLocationProviderClient fusedLocationClient;
	// Request code checked in onActivityResult for the location settings result.
	private static final int REQUEST_FINE_Location = 10;
	// To get user location
	private Double longitude = 0.0, latitude = 0.0;

	/**
	 * Request code for the runtime location permission, matched in onRequestPermissionsResult.
	 */
	final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		PracticeManager.ThemeCheck(Activity_end_shift.this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_end_shift);

		// init must run before getShiftObjectFromIntent, which hides views that init looks up.
		init();

		fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

		// When permission is missing, checkLocationPermission starts the request and returns
		// false, and the location is fetched in onRequestPermissionsResult instead.
		if (checkLocationPermission()) {
			fusedLocationClient.getLastLocation()
					.addOnSuccessListener(location -> {
						// Got last known location. In some rare situations this can be null.
						if (location != null) {
							latitude = location.getLatitude();
							longitude = location.getLongitude();
						}
					});
		}

		getShiftObjectFromIntent();

		ed_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				showDatePicker();
			}
		});

		ed_end_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				showTimePicker("end");
			}
		});

		/*Onclick listener for doctor*/

		ed_doc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Activity_end_shift.this, Activity_pm_doctor_selection.class);
				// The shift is passed on to the selection screen; request code 1 identifies its
				// result in onActivityResult.
				intent.putExtra("ShiftObj", obj_Shift);
				startActivityForResult(intent, 1);
			}
		});

		/*Onclick listener for button submission*/
		btn_shift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (validate()) {
					getLocation("submitEndShift");
				}
			}
		});

	}

	/**
	 * Returns true only when fine location is already granted. Otherwise it asks for the
	 * permission, first through a rationale dialog if the system says one should be shown, and
	 * returns false without waiting for the answer.
	 */
	boolean checkLocationPermission() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

				// Show an explanation to the user *asynchronously* -- don't block
				// this thread waiting for the user's response! After the user
				// sees the explanation, try again to request the permission.

				//Prompt the user once explanation has been shown
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Location Permission needed");
				builder.setMessage("Please allow Location Permission to continue");
				builder.setPositiveButton("Sure", (dialogInterface, which) -> {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
							MY_PERMISSIONS_REQUEST_LOCATION);
				});
				builder.create().show();
			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
						MY_PERMISSIONS_REQUEST_LOCATION);
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Opens a progress dialog and, for "submitEndShift", submits at once with whatever coordinates
	 * are cached in the latitude and longitude fields, without waiting for a new fix.
	 */
	private void getLocation(String val) {
		showdialogue("");
		locationTrack = new LocationTrack(Activity_end_shift.this);

		if (val.equals("submitEndShift")) {
			submitEndShift(longitude, latitude);
		}

		Global_variable.PrintData("Longitude:" + Double.toString(longitude) + "\n" + "Latitude:" + Double.toString(latitude));

	}

	/**
	 * Reads the shift and the hand-over mode from the intent extras; the extras bundle and its
	 * "from" entry are expected to be present.
	 */
	private void getShiftObjectFromIntent() {
		Bundle args = getIntent().getExtras();
		obj_Shift = (Model_currentShift) args.getParcelable("ShiftObj");

		/*received from scan QR*/
		if (args.get("from").equals("QR")) {
			withHandover = true;
			strHandOverTo = args.getString("DocIDP");
			ed_doc.setVisibility(View.GONE);
			return;
		}

		// Otherwise the caller says whether hand-over is wanted; without it the whole doctor input
		// layout is hidden and strHandOverTo stays empty.
		withHandover = args.getBoolean("withHandover");

		if (withHandover == false) {
			til_doc.setVisibility(View.GONE);
		}

	}

	/**
	 * Builds the request body from the form and the given coordinates, base64-encodes its JSON
	 * text and posts it to the end-shift URL under requestCode_end_shift.
	 */
	private void submitEndShift(double longitude, double latitude) {
		// Closes the dialog opened by getLocation before a new one is shown below, so that
		// ringProgressDialog tracks only one progress dialog.
		closeDialogue();
		String longitude1 = String.valueOf(longitude);
		String latitude1 = String.valueOf(latitude);

		// Same locale as used when the date field is filled
		DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
		Date date = null;
		try {
			// Turns the displayed text back into a Date so it can be resent as dd-MM-yyyy; a month
			// shown by its short name goes out as two digits, for example 01 for the first month.
			date = formatter.parse(ed_date.getText().toString().trim());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat uiFormat2 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

		JSONObject object = new JSONObject();
		try {
			object.put("ShiftIDP", obj_Shift.getShiftIDP());
			object.put("EndDate", uiFormat2.format(date));
			// The end time is sent as shown in the field, in HH:mm form.
			object.put("EndTime", ed_end_time.getText().toString().trim());
			object.put("UserIDP", Global_variable.getIDP());
			// Empty when no hand-over doctor applies.
			object.put("HandOverTo", strHandOverTo);
			object.put("longitude",longitude1);
			object.put("latitude",latitude1);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Global_variable.PrintData("json object ::: " + object);
		showdialogue("");
		// Stays disabled until WebserviceResponse re-enables it, which blocks a second submission
		// while the request is pending.
		btn_shift.setEnabled(false);
		webserviceCall.withBodyParameter(Global_variable.URL_end_shift, requestCode_end_shift, Activity_end_shift.this, Global_variable.encodeBase64(object.toString()), false);
	}

	private void showdialogue(String msg) {
		ringProgressDialog = ProgressDialog.show(Activity_end_shift.this, "Please wait ...", msg, true);
		ringProgressDialog.setCancelable(true);
	}

	/**
	 * Checks the hand-over doctor, then the date, then the end time; it shows a toast for the
	 * first one missing and returns false, or returns true when all are present.
	 * setDefaultDateTime fills date and time, so normally only the doctor can be missing.
	 */
	private boolean validate() {
		if (withHandover == true && strHandOverTo.equals("")) {
			Toast.makeText(Activity_end_shift.this, "Doctor not selected", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (ed_date.getText().toString().equals("")) {
			Toast.makeText(Activity_end_shift.this, "Date not selected", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (ed_end_time.getText().toString().equals("")) {
			Toast.makeText(Activity_end_shift.this, "To time not selected", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/*Method to show time picker*/
	private void showTimePicker(String button) {
		// Opens a 24-hour picker; updateTime then replaces the current time with set_hour and
		// set_minute, which hold the last choice or the default from setDefaultDateTime.
		Calendar mcurrentTime = Calendar.getInstance();
		int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
		int minute = mcurrentTime.get(Calendar.MINUTE);
		TimePickerDialog mTimePicker;

		mTimePicker = new TimePickerDialog(Activity_end_shift.this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

				@SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("H:mm");

				// Example: hour 9 and minute 5 give "9:5:00"; the H:mm parse reads 9 and 5 and
				// ignores the trailing ":00", and HH:mm formatting writes "09:05" to the field.
				String date_ = selectedHour + ":" + selectedMinute + ":" + "00";
				try {
					Date date_obj = sdf.parse(date_);
					Global_variable.PrintData("date obj is :::::::::::::::" + date_obj);
					Global_variable.PrintData("date obj is in another form:::::::::::" + new SimpleDateFormat("HH:mm").format(date_obj));
					ed_end_time.setText(new SimpleDateFormat("HH:mm").format(date_obj));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Remembered so the next opening of the picker starts here.
				set_hour = selectedHour;
				set_minute = selectedMinute;

			}
		}, hour, minute, true);
		mTimePicker.updateTime(set_hour, set_minute);
		mTimePicker.show();
	}

	/*Method to show date picker*/
	private void showDatePicker() {
		Calendar calendar;
		// set_date is filled by setDefaultDateTime, so the picker normally opens on the last
		// chosen date.
		if (set_date == null) {
			calendar = Calendar.getInstance();
		} else {
			calendar = Calendar.getInstance();
			calendar.setTime(set_date);
		}

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(Activity_end_shift.this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						// DatePicker months are zero-based, like Calendar's, so they pass straight
						// to set; the time-of-day part stays that of the current moment.
						Calendar c = Calendar.getInstance();
						c.set(year, month, dayOfMonth);
						Date date = c.getTime();

						set_date = c.getTime();

						SimpleDateFormat uiFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
						selected_date = uiFormat.format(date);
						str_currentDate = uiFormat.format(Global_variable.getCurrentDate());
						SimpleDateFormat uiFormat2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
						String formattedDate = uiFormat2.format(date);

						// The field shows dd-MMM-yyyy, the same pattern submitEndShift parses
						// back.
						ed_date.setText(formattedDate);

						calendar.set(year, month, dayOfMonth);
					}
				}, year, month, dayOfMonth);

		dialog.getDatePicker();

		dialog.show();
	}

	private void init() {
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		getSupportActionBar().setTitle("End Shift");
		toolbar.setTitleTextColor(Color.WHITE);

		// Toolbar navigation closes the screen without submitting.
		toolbar.setNavigationOnClickListener(view -> finish());

		ed_date = findViewById(R.id.edit_endshift_date);
		til_date = findViewById(R.id.til_endshift_date);

		ed_doc = findViewById(R.id.edit_endshift_doc);
		til_doc = findViewById(R.id.til_endshift_doc);

		ed_end_time = findViewById(R.id.edit_endshift_time);
		til_end_time = findViewById(R.id.til_endshift_time);

		btn_shift = findViewById(R.id.btn_endshift);

		// Prefills date and time, so the form can be submitted without opening either picker.
		setDefaultDateTime();

	}

	/**
	 * Puts Global_variable's current date in the date field and the device clock's hour and minute
	 * in the time field, and records both as the pickers' starting values.
	 */
	private void setDefaultDateTime() {
		set_date = Global_variable.getCurrentDate();
		Date date = Global_variable.getCurrentDate();
		SimpleDateFormat uiFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
		selected_date = uiFormat.format(date);
		str_currentDate = uiFormat.format(Global_variable.getCurrentDate());
		SimpleDateFormat uiFormat2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
		String formattedDate = uiFormat2.format(date);
		ed_date.setText(formattedDate);

		Calendar mcurrentTime = Calendar.getInstance();
		int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
		int minute = mcurrentTime.get(Calendar.MINUTE);

		// Same hour-and-minute round trip as in showTimePicker, giving zero-padded HH:mm text.
		String date_ = hour + ":" + minute + ":" + "00";
		SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
		try {
			Date date_obj = sdf.parse(date_);
			Global_variable.PrintData("date obj is :::::::::::::::" + date_obj);
			Global_variable.PrintData("date obj is in another form:::::::::::" + new SimpleDateFormat("HH:mm").format(date_obj));
			ed_end_time.setText(new SimpleDateFormat("HH:mm").format(date_obj));
		} catch (ParseException e) {
			e.printStackTrace();
		}


		set_hour = hour;
		set_minute = minute;
	}

	/**
	 * Runs for every web service reply and first restores the dialog and button whatever the
	 * outcome. A failed call shows a generic error, while a successful one is processed only if it
	 * carries the end-shift request code.
	 */
	@Override
	public void WebserviceResponse(String result, Boolean status, String message, int requestCode) {
		closeDialogue();
		btn_shift.setEnabled(true);
		if (status) {
			if (requestCode == requestCode_end_shift) {
				ProcessResponseSubmitEndShift(result);
			}
		} else {
			showErrorDialog("Some problem occurred");
		}
	}

	/**
	 * Expects a JSON object with Status and Message: Status "OK" shows Message as a success, and
	 * any other value shows it as an error. A reply that does not parse this way shows nothing.
	 */
	private void ProcessResponseSubmitEndShift(String result) {
		try {
			JSONObject jsonObject = new JSONObject(String.valueOf(result));
			if (jsonObject.getString("Status").equals("OK")) {
				showSucessDialog(jsonObject.getString("Message"));
			} else {
				showErrorDialog(jsonObject.getString("Message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Confirming the success dialog finishes the activity and returns to the caller.
	 */
	private void showSucessDialog(String mssg) {
		CustomeMessageDialog dialgSucess = new CustomeMessageDialog(Activity_end_shift.this, new CustomeMessageDialog.DialgClickListener() {
			@Override
			public void onSucess() {
				finish();
			}
		});
		dialgSucess.setDialogTye("Sucess");
		dialgSucess.setDialogMssage(mssg);
		dialgSucess.ShowDialog();
	}

	/**
	 * Does nothing when no progress dialog exists or it is already hidden, so any step may call
	 * it.
	 */
	private void closeDialogue() {
		if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
			ringProgressDialog.dismiss();
		}
	}

	/**
	 * The error dialog's click does nothing, so the user stays on the form and can submit again.
	 */
	private void showErrorDialog(String err_message) {
		CustomeMessageDialog dailogError = new CustomeMessageDialog(Activity_end_shift.this, new CustomeMessageDialog.DialgClickListener() {
			@Override
			public void onSucess() {

			}
		});
		dailogError.setDialogTye("Error");
		dailogError.setDialogMssage(err_message);
		dailogError.ShowDialog();
	}

	/**
	 * Once fine location is granted, fetches the last known location into the same fields onCreate
	 * fills. A denied or cancelled request leaves them at their previous values, which are zero at
	 * start.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				// Permission was granted, fetch the last known location.
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

					fusedLocationClient.getLastLocation()
							.addOnSuccessListener(location -> {
								// Got last known location. In some rare situations this can be null.
								if (location != null) {
									latitude = location.getLatitude();
									longitude = location.getLongitude();
								}
							});
				}

			}
		}
	}

	/**
	 * For request code 1 the chosen doctor's user ID becomes strHandOverTo and the full name fills
	 * the doctor field; for REQUEST_FINE_Location a toast reports the outcome of the location
	 * settings.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// An exception anywhere in this block, such as from a result with no data, is caught
			// and ignored.
			Bundle bundle = data.getExtras();
			if (requestCode == 1 && resultCode == RESULT_OK) {
				Model_doctor obj_doctor = (Model_doctor) bundle.getParcelable("value");
				Global_variable.PrintData("data recivedddd" + obj_doctor.getFirstName());
				strHandOverTo = obj_doctor.getUserIDP();
				ed_doc.setText(obj_doctor.getFirstName() + " " + obj_doctor.getLastName());

			}
			if (requestCode == REQUEST_FINE_Location) {
				switch (resultCode) {
					case Activity.RESULT_OK: {
						Toast.makeText(this, "Start your call now", Toast.LENGTH_LONG).show();
						break;
					}
					case Activity.RESULT_CANCELED: {
						Toast.makeText(this, "Location not enabled.", Toast.LENGTH_LONG).show();
						break;
					}
					default: {
						break;
					}
				}
			}
		} catch (Exception e) {

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the pending request through webserviceCall when the screen is destroyed.
		webserviceCall.cancelRequest();
	}
}

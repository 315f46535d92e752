/*
 * Runs a leave application screen. It fetches the user's leave entitlements in a background job,
 * then lets the user pick a leave type, a period type, a date range (plus start and end times for
 * hourly leave) and photo attachments, and posts all of it in a second background job. Results
 * come back through EventBus and are matched to this instance by a hash code captured at
 * construction. The date and time pickers chain into one another, and each completed date pick
 * recomputes the day count, which can force the period spinner back to full day. The entitlement
 * and period lists live as long as the fragment and are bound to new adapters each time the view
 * is built.
 */
package com.zentetra.orisoft.leave;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.zentetra.orisoft.BaseFragment;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.common.CustomFooter;
import com.zentetra.orisoft.common.DateTimeConverter;
import com.zentetra.orisoft.common.ImagePhotoUtil;
import com.zentetra.orisoft.common.PhotoAttachmentAdapter;
import com.zentetra.orisoft.common.PreferencesUtils;
import com.zentetra.orisoft.common.UiUtils;
import com.zentetra.orisoft.events.OnLeaveEvent;
import com.zentetra.orisoft.jobs.GetEntitledLeaveApplyListJob;
import com.zentetra.orisoft.jobs.PostApplyLeaveJob;
import com.zentetra.orisoft.login.LoginActivity;
import com.zentetra.orisoft.model.ApplyLeavePostModel;
import com.zentetra.orisoft.model.EntitledLeave;
import com.zentetra.orisoft.model.FilePostModel;
import com.zentetra.orisoft.model.LeavePeriodTypeEnum;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.Days;

public class ApplyLeaveFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Captured once when the instance is built and handed to every job this fragment starts; both
     * event handlers compare it with the event's hash code, so replies to jobs started by other
     * instances are ignored.
     */
    private final int hashCode = hashCode();

    private PhotoAttachmentAdapter mAdapter;
    private CustomLeaveCategoryAdapter mLeaveCategoryAdapter;
    private TextView mDateFrom;
    private TextView mDateTo;
    private TextView mLeaveDay;
    private TextView mSubmitButton;
    private EditText mRemark;
    private LinearLayout mLoadingLayout;
    private AppCompatSpinner mTypeSpinner;
    private AppCompatSpinner mPeriodTypeSpinner;
    private RecyclerView mRecyclerView;
    private ImageButton mBackButton;
    private LinearLayoutManager mLayoutManager;

    /**
     * Created once in onCreate and reused for every pick, so each dialog keeps its listener for
     * the fragment's lifetime.
     */
    private DatePickerDialog datePickerDialogFrom;
    private DatePickerDialog datePickerDialogTo;

    private TimePickerDialog timePickerDialogFrom;
    private TimePickerDialog timePickerDialogTo;

    /**
     * Both stay null until the user confirms a date, and submitting is blocked while either is
     * null; renderDayLeft also waits for both.
     */
    private DateTime dateFrom;
    private DateTime dateTo;

    private ArrayList<String> photoAttachmentArrayList;
    private EntitledLeave selectedEntitledLeave;
    private ArrayList<EntitledLeave> entitledLeaveArrayList;
    private ArrayList<LeavePeriodTypeEnum> leavePeriodTypeEnumArrayList;
    private CustomLeavePeriodCategoryAdapter customLeavePeriodCategoryAdapter;
    private LeavePeriodTypeEnum selectedLeavePeriodType;

    /**
     * Builds the start date from the current moment and overwrites year, month and day, so the
     * time of day is whatever it was when picked; renderDayLeft strips it with
     * withTimeAtStartOfDay. The picker's month is 0-based and Joda's is 1-based, hence the +1
     * (picker 2 becomes March). Each step clamps the day if needed, and the final withDayOfMonth
     * sets the chosen day. For hourly leave the flow continues to the start-time picker; otherwise
     * it opens the end-date picker directly.
     */
    private DatePickerDialog.OnDateSetListener dateSetFromListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            //from
            dateFrom = new DateTime();
            dateFrom = dateFrom.withYear(year);
            dateFrom = dateFrom.withMonthOfYear(monthOfYear + 1);
            dateFrom = dateFrom.withDayOfMonth(dayOfMonth);
            mDateFrom.setText(dateFrom.dayOfWeek().getAsText() + ", " + DateTimeConverter.fromDateTimeFormatTODDMMMYYYY(dateFrom));
            mDateFrom.setTextColor(getResources().getColor(R.color.black_80));

            //render day left after get date to and date from
            renderDayLeft();

            if (selectedLeavePeriodType == LeavePeriodTypeEnum.HOURLY_LEAVE) {
                startTimeSetFrom();
            } else {
                startDateSetTo();
            }
        }
    };

    /**
     * Mirrors the start-date listener for the end date. For hourly leave it goes on to the
     * end-time picker, which closes the chain; other period types stop here.
     */
    private DatePickerDialog.OnDateSetListener dateSetToListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            //to
            dateTo = new DateTime();
            dateTo = dateTo.withYear(year);
            dateTo = dateTo.withMonthOfYear(monthOfYear + 1);
            dateTo = dateTo.withDayOfMonth(dayOfMonth);
            mDateTo.setText(dateTo.dayOfWeek().getAsText() + ", " + DateTimeConverter.fromDateTimeFormatTODDMMMYYYY(dateTo));
            mDateTo.setTextColor(getResources().getColor(R.color.black_80));

            //render day left after get date to and date from
            renderDayLeft();
            // Ends the hourly chain of date from, time from, date to, time to.
            if (selectedLeavePeriodType == LeavePeriodTypeEnum.HOURLY_LEAVE) {
                startTimeSetTo();
            }
        }
    };

    /**
     * Sent as start_time and end_time with every request; for non-hourly leave they keep this
     * default unless a time was picked earlier.
     */
    private String timeFrom = "00:00:00";
    private String timeTo = "00:00:00";

    /**
     * Zero-pads each field to two digits, so 9 h 5 min 0 s becomes "09:05:00", then moves on to
     * the end-date picker as the third step of the hourly chain.
     */
    private TimePickerDialog.OnTimeSetListener timeSetFromListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
            String hour = "";
            String minutes = "";
            String seconds = "";
            if (hourOfDay < 10) {
                hour = "0" + String.valueOf(hourOfDay);
            } else {
                hour = String.valueOf(hourOfDay);
            }
            if (minute < 10) {
                minutes = "0" + String.valueOf(minute);
            } else {
                minutes = String.valueOf(minute);
            }
            if (second < 10) {
                seconds = "0" + String.valueOf(second);
            } else {
                seconds = String.valueOf(second);
            }
            timeFrom = hour + ":" + minutes + ":" + seconds;
            startDateSetTo();
        }
    };

    /**
     * Same zero-padding as the start time, e.g. 17, 30, 0 gives "17:30:00"; this is the last step
     * of the hourly chain, so it opens nothing further.
     */
    private TimePickerDialog.OnTimeSetListener timeSetToListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
            String hour = "";
            String minutes = "";
            String seconds = "";
            if (hourOfDay < 10) {
                hour = "0" + String.valueOf(hourOfDay);
            } else {
                hour = String.valueOf(hourOfDay);
            }
            if (minute < 10) {
                minutes = "0" + String.valueOf(minute);
            } else {
                minutes = String.valueOf(minute);
            }
            if (second < 10) {
                seconds = "0" + String.valueOf(second);
            } else {
                seconds = String.valueOf(second);
            }
            timeTo = hour + ":" + minutes + ":" + seconds;
        }
    };

    /**
     * Length of the chosen range in days, inclusive of both ends, halved when a non-full-day
     * period is selected; renderDayLeft sets it and the period spinner checks it to decide whether
     * a non-full-day choice is allowed.
     */
    private double dayTaken;


    /**
     * Called by the attachment adapter with the path of a photo to drop. Matching ignores case,
     * and every match is removed, not just the first.
     */
    private CustomActionCallback customActionCallback = new CustomActionCallback() {
        @Override
        public void onActionClick(Object object) {
            //remove photo from attachment
            for (Iterator<String> iterator = photoAttachmentArrayList.iterator(); iterator.hasNext(); ) {
                String url = iterator.next();
                if (url.equalsIgnoreCase((String) object)) {
                    iterator.remove();
                    mAdapter.notifyDataSetChanged();
                }
            }
            //remove from image picker arraylist
            if (images != null && !images.isEmpty()) {
                for (Iterator<Image> imageIterator = images.iterator(); imageIterator.hasNext(); ) {
                    Image image = imageIterator.next();
                    if (image.getPath().equalsIgnoreCase((String) object)) {
                        imageIterator.remove();
                    }
                }
            }
        }
    };

    /**
     * Mirrors photoAttachmentArrayList as picker Image objects; it is passed back into the picker
     * as the preselected set and rebuilt in onActivityResult.
     */
    private ArrayList<Image> images = new ArrayList<>();

    /**
     * Set just before the picker starts and read in onActivityResult to choose between appending
     * camera shots and replacing the album selection.
     */
    private boolean isCamera;

    /**
     * Called from the attachment list's header; it offers two options, and the position tapped (0
     * for album, otherwise camera) decides which picker mode starts.
     */
    private CustomActionCallback customHeaderActionCallback = new CustomActionCallback() {
        @Override
        public void onActionClick(Object object) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            final String[] selectorList = {getString(R.string.menu_photo_album), getString(R.string.menu_camera)};
            builder.setItems(selectorList, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        //choose photo from photo-album
                        isCamera = false;
                        // Multi-select album picker limited to 10 images; it is seeded with the
                        // current images, so its result is the full new selection, not just
                        // additions.
                        ImagePicker.with(ApplyLeaveFragment.this)
                                .setToolbarColor("#212121")
                                .setStatusBarColor("#000000")
                                .setToolbarTextColor("#FFFFFF")
                                .setToolbarIconColor("#FFFFFF")
                                .setProgressBarColor("#4CAF50")
                                .setBackgroundColor("#212121")
                                .setCameraOnly(false)
                                .setMultipleMode(true)
                                .setFolderMode(true)
                                .setShowCamera(false)
                                .setFolderTitle("Albums")
                                .setImageTitle("Galleries")
                                .setDoneTitle("Done")
                                .setLimitMessage("You have reached selection limit")
                                .setMaxSize(10)
                                .setSavePath("ImagePicker")
                                .setSelectedImages(images)
                                .setKeepScreenOn(true)
                                .start();

                    } else {
                        //take photo from camera
                        isCamera = true;
                        // Camera-only mode; its result holds the newly taken photos, which
                        // onActivityResult appends to the existing set.
                        ImagePicker.with(ApplyLeaveFragment.this)
                                .setCameraOnly(true)
                                .setSavePath("ImagePicker")
                                .setSelectedImages(images)
                                .start();
                    }
                }
            }).create().show();
        }
    };


    /**
     * The spinner position indexes entitledLeaveArrayList directly because that same list backs
     * mLeaveCategoryAdapter.
     */
    private AdapterView.OnItemSelectedListener mLeaveCategoryItemSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Until this fires, selectedEntitledLeave stays null and the submit button does
            // nothing but flag empty dates.
            selectedEntitledLeave = entitledLeaveArrayList.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /**
     * Stores the new period type first, then, if a non-full-day type is chosen while the range
     * spans more than one day, explains the rule and resets the spinner to full day once the user
     * taps OK. Otherwise it recomputes the day count so halving follows the new type.
     */
    private AdapterView.OnItemSelectedListener mLeavePeriodTypeItemSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Assigned before the check, so while the dialog is open the rejected type is still
            // the selected one.
            selectedLeavePeriodType = leavePeriodTypeEnumArrayList.get(position);
            if (leavePeriodTypeEnumArrayList.get(position) != LeavePeriodTypeEnum.FULL_DAY_LEAVE) {
                //if day taken not only 1 day then spinner cannot change to period type other than "Full day"
                if (dayTaken > 1) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                    builder.setCancelable(false);
                    builder.setTitle(R.string.information);
                    builder.setMessage(R.string.leave_half_must_same_day);
                    builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The spinner is moved back to full day, which again reaches this
                            // listener and takes the full-day branch.
                            renderLeaveCategory();
                        }
                    });
                    android.app.AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    renderDayLeft();
                }
            } else {
                renderDayLeft();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Starts the entitlement fetch for the current calendar year as early as possible and builds
     * the objects that must outlive the view: lists, the attachment adapter and the four picker
     * dialogs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String year = String.valueOf(new DateTime().getYear());
        // The reply arrives as an entitledLeaveListApplyEvent tagged with this hash code;
        // onGetEntitledLeaveApplyEvent then reads the saved list.
        MyApplication.getJobManager().addJobInBackground(new GetEntitledLeaveApplyListJob(year, hashCode));

        // Null checks keep any lists that already exist instead of replacing them with empty ones.
        if (photoAttachmentArrayList == null) {
            photoAttachmentArrayList = new ArrayList<>();
        }
        if (entitledLeaveArrayList == null) {
            entitledLeaveArrayList = new ArrayList<>();
        }
        if (leavePeriodTypeEnumArrayList == null) {
            leavePeriodTypeEnumArrayList = new ArrayList<>();
        }
        // The adapter holds photoAttachmentArrayList itself, so later edits to that list only need
        // notifyDataSetChanged.
        mAdapter = new PhotoAttachmentAdapter(customActionCallback, customHeaderActionCallback);
        mAdapter.setFooter(new CustomFooter("Loading...")); // give a msg to the footer
        mAdapter.showFooter();
        mAdapter.setItems(photoAttachmentArrayList);

        // Opens on today's date. Joda months run 1 to 12, so the condition is always true and
        // subtracting 1 gives the picker's 0-based month, e.g. March (3) becomes 2.
        datePickerDialogFrom = DatePickerDialog.newInstance(
                dateSetFromListener,
                new DateTime().getYear(),
                (new DateTime().getMonthOfYear() > 0) ? new DateTime().getMonthOfYear() - 1 : new DateTime().getMonthOfYear(),
                new DateTime().getDayOfMonth()
        );
        datePickerDialogFrom.setTitle(getString(R.string.select_date_from));
        datePickerDialogFrom.setAccentColor(getResources().getColor(R.color.colorPrimary));
        datePickerDialogTo = DatePickerDialog.newInstance(
                dateSetToListener,
                new DateTime().getYear(),
                (new DateTime().getMonthOfYear() > 0) ? new DateTime().getMonthOfYear() - 1 : new DateTime().getMonthOfYear(),
                new DateTime().getDayOfMonth()
        );
        datePickerDialogTo.setTitle(getString(R.string.select_date_to));
        datePickerDialogTo.setAccentColor(getResources().getColor(R.color.colorPrimary));

        // The true argument asks for 24-hour mode, matching the HH:mm:ss strings built in the
        // listeners.
        timePickerDialogFrom = TimePickerDialog.newInstance(
                timeSetFromListener,
                true
        );

        timePickerDialogTo = TimePickerDialog.newInstance(
                timeSetToListener,
                true
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_leave, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDateFrom = (TextView) view.findViewById(R.id.text_requesting_from);
        mDateTo = (TextView) view.findViewById(R.id.text_requesting_to);
        mLeaveDay = (TextView) view.findViewById(R.id.text_leave_day);
        mTypeSpinner = (AppCompatSpinner) view.findViewById(R.id.spinner_leave_type);
        mPeriodTypeSpinner = (AppCompatSpinner) view.findViewById(R.id.spinner_leave_period);
        mRemark = (EditText) view.findViewById(R.id.edit_text_remark);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mLoadingLayout = (LinearLayout) view.findViewById(R.id.loading_layout);
        mBackButton = (ImageButton) view.findViewById(R.id.button_back);
        mSubmitButton = (TextView) view.findViewById(R.id.button_submit);

        mRecyclerView.setAdapter(mAdapter);
        // A layout manager serves one RecyclerView, so each new view gets its own.
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // One click handler serves all four clickable views; onClick tells them apart by identity.
        mDateFrom.setOnClickListener(this);
        mDateTo.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mSubmitButton.setOnClickListener(this);

        //prepareSpinnerData
        prepareSpinner();
        // The day-count label is hidden from the start.
        mLeaveDay.setVisibility(View.GONE);
    }

    /**
     * Builds both spinner adapters over the shared lists and shows any saved entitlement list at
     * once, before the background fetch returns.
     */
    private void prepareSpinner() {
        // The 0 resource id leaves row layout to the custom adapter.
        mLeaveCategoryAdapter = new CustomLeaveCategoryAdapter(getContext(), 0, entitledLeaveArrayList);
        customLeavePeriodCategoryAdapter = new CustomLeavePeriodCategoryAdapter(getContext(), 0, leavePeriodTypeEnumArrayList);
        // The saved value is read twice; only a non-null result replaces the list's contents.
        if (PreferencesUtils.getEntitledLeaveApply(getContext()) != null) {
            entitledLeaveArrayList.clear();
            entitledLeaveArrayList.addAll(PreferencesUtils.getEntitledLeaveApply(getContext()));
            mLeaveCategoryAdapter.notifyDataSetChanged();
        }

        // The list outlives the view, so a new view fills it afresh.
        leavePeriodTypeEnumArrayList.clear();
        leavePeriodTypeEnumArrayList.addAll(LeavePeriodTypeEnum.getList());
        // Listeners are set after the adapters are attached, so the spinner's first selection
        // reports against filled lists.
        mTypeSpinner.setAdapter(mLeaveCategoryAdapter);
        mPeriodTypeSpinner.setAdapter(customLeavePeriodCategoryAdapter);
        mTypeSpinner.setOnItemSelectedListener(mLeaveCategoryItemSelected);
        mPeriodTypeSpinner.setOnItemSelectedListener(mLeavePeriodTypeItemSelected);
    }

    @Override
    public void onClick(View v) {
        if (v == mDateFrom) {
            // Uses the activity's framework fragment manager because this date picker is a
            // framework DialogFragment, not a support one.
            datePickerDialogFrom.show(getActivity().getFragmentManager(), "datepicker");
        } else if (v == mDateTo) {
            datePickerDialogTo.show(getActivity().getFragmentManager(), "datepicker");
        } else if (v == mBackButton) {
            getActivity().onBackPressed();
        } else if (v == mSubmitButton) {
            if (selectedEntitledLeave != null && selectedLeavePeriodType != null && dateFrom != null && dateTo != null) {
                callSubmitApi();
            } else {
                //show warning
                if (dateFrom == null) {
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                    mDateFrom.startAnimation(shake);
                    mDateFrom.setText(getString(R.string.warning_date_from_empty));
                    mDateFrom.setTextColor(getResources().getColor(R.color.red));
                }
                if (dateTo == null) {
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                    mDateTo.startAnimation(shake);
                    mDateTo.setText(getString(R.string.warning_date_to_empty));
                    mDateTo.setTextColor(getResources().getColor(R.color.red));
                }
            }
        }
    }

    /**
     * Builds the request from the current UI state and enqueues it, then shows the loading
     * overlay, which the apply-leave event handler fades out.
     */
    private void callSubmitApi() {
        ApplyLeavePostModel applyLeavePostModel = new ApplyLeavePostModel();
        // The remark text fills both dataset and wf_remarks.
        applyLeavePostModel.setDataset(mRemark.getText().toString());
        applyLeavePostModel.setLeave_code(selectedEntitledLeave.getCODE());
        applyLeavePostModel.setLeave_period_flag(selectedLeavePeriodType.getCategoryValue());
        // These two fields take the labels exactly as shown, e.g. the weekday plus formatted date,
        // while the numeric year, month and day fields below come from the DateTime values.
        applyLeavePostModel.setLeave_date_from(mDateFrom.getText().toString());
        applyLeavePostModel.setLeave_date_to(mDateTo.getText().toString());
        applyLeavePostModel.setYear_from(dateFrom.getYear());
        applyLeavePostModel.setMonth_from(dateFrom.getMonthOfYear());
        applyLeavePostModel.setDay_from(dateFrom.getDayOfMonth());
        applyLeavePostModel.setYear_to(dateTo.getYear());
        applyLeavePostModel.setMonth_to(dateTo.getMonthOfYear());
        applyLeavePostModel.setDay_to(dateTo.getDayOfMonth());
        applyLeavePostModel.setWf_remarks(mRemark.getText().toString());
        // The stored user's employee id and number are sent through LoginActivity.encrypt, not as
        // plain values.
        applyLeavePostModel.setEmployee_id(LoginActivity.encrypt(PreferencesUtils.getUser(MyApplication.getContext()).getEmployeeID()));
        applyLeavePostModel.setEmployee_no(LoginActivity.encrypt(PreferencesUtils.getUser(MyApplication.getContext()).getEmployeeNo()));
        // For non-hourly leave these are whatever the time listeners last set, or "00:00:00" if no
        // time was picked.
        applyLeavePostModel.setStart_time(timeFrom);
        applyLeavePostModel.setEnd_time(timeTo);

        // Each attachment path is decoded from disk into a bitmap and re-encoded as JPEG at
        // quality 50, then Base64, one FilePostModel per photo in list order; no attachments gives
        // an empty list.
        ArrayList<FilePostModel> filePostModelArrayList = new ArrayList<>();
        for (int i = 0; i < photoAttachmentArrayList.size(); i++) {
            Bitmap bitmap = BitmapFactory.decodeFile(photoAttachmentArrayList.get(i));
            String base64Image = ImagePhotoUtil.encodeToBase64(bitmap, Bitmap.CompressFormat.JPEG, 50);
            FilePostModel filePostModel = new FilePostModel();
            filePostModel.setFile_data(base64Image);
            filePostModelArrayList.add(filePostModel);
        }
        applyLeavePostModel.setAttach_items(filePostModelArrayList);

        // Tagged with this instance's hash code so onApplyLeaveEvent can recognise its own reply.
        MyApplication.getJobManager().addJobInBackground(new PostApplyLeaveJob(applyLeavePostModel, hashCode));
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Second step of the hourly chain, reached from the start-date listener; its listener then
     * opens the end-date picker.
     */
    private void startTimeSetFrom() {
        timePickerDialogFrom.setTitle(getString(R.string.requesting_from));
        timePickerDialogFrom.setAccentColor(getResources().getColor(R.color.colorPrimary));
        timePickerDialogFrom.show(getActivity().getFragmentManager(), "time picker from");
    }

    /**
     * Last step of the hourly chain, reached from the end-date listener.
     */
    private void startTimeSetTo() {
        timePickerDialogTo.setTitle(getString(R.string.requesting_to));
        timePickerDialogTo.setAccentColor(getResources().getColor(R.color.colorPrimary));
        timePickerDialogTo.show(getActivity().getFragmentManager(), "time picker to");
    }

    private void startDateSetFrom() {
        datePickerDialogTo.setTitle(getString(R.string.select_date_from));
        datePickerDialogTo.setAccentColor(getResources().getColor(R.color.colorPrimary));
        datePickerDialogFrom.show(getActivity().getFragmentManager(), "datepicker");
    }

    /**
     * Reached from the start-date listener for non-hourly leave or from the start-time listener
     * for hourly leave.
     */
    private void startDateSetTo() {
        datePickerDialogTo.setTitle(getString(R.string.select_date_to));
        datePickerDialogTo.setAccentColor(getResources().getColor(R.color.colorPrimary));
        datePickerDialogTo.show(getActivity().getFragmentManager(), "datepicker");
    }


    /**
     * Does nothing until both dates are set. The count is inclusive: 3 to 5 March gives
     * daysBetween 2, plus 1, so 3 days. With a non-full-day period selected the count is halved,
     * so a single-day half-day leave gives 0.5.
     */
    private void renderDayLeft() {
        //render date left after user select date from & date to
        if (dateFrom != null && dateTo != null) {
            // Both ends are moved to midnight so the time of day taken from new DateTime() in the
            // date listeners does not change the day count.
            dayTaken = Days.daysBetween(dateFrom.withTimeAtStartOfDay(), dateTo.withTimeAtStartOfDay()).getDays() + 1;
            //if day taken not only 1 day then spinner cannot change to period type other than "Full day"
            if (dayTaken > 1) {
                // Forces full day before halving, so a multi-day range cannot keep a half-day
                // type; the spinner change then reaches the period listener, which recomputes.
                renderLeaveCategory();
            }
            if (selectedLeavePeriodType != null && selectedLeavePeriodType != LeavePeriodTypeEnum.FULL_DAY_LEAVE) {
                dayTaken = dayTaken / 2.0;
            }

            //if full day leave selected but day taken is not only 1 day then change selected to correspond the category
            renderLeaveCategory();

        }
    }


    /**
     * Only acts when dayTaken exceeds 1. It looks up full day by its position in the period list,
     * not by a fixed index, and selects it with animation.
     */
    private void renderLeaveCategory() {
        if (dayTaken > 1) {
            for (int i = 0; i < leavePeriodTypeEnumArrayList.size(); i++) {
                if (leavePeriodTypeEnumArrayList.get(i) == LeavePeriodTypeEnum.FULL_DAY_LEAVE) {
                    mPeriodTypeSpinner.setSelection(i, true);
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 100 and data is handled; cancelling the
        // picker changes nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Image> imageArrayList = data.getParcelableArrayListExtra("ImagePickerImages");
            // Camera results hold only new shots, so they are appended to both lists.
            if (isCamera) {
                images.addAll(imageArrayList);
                for (int i = 0; i < imageArrayList.size(); i++) {
                    photoAttachmentArrayList.add(imageArrayList.get(i).getPath());
                }
                mAdapter.notifyDataSetChanged();
            } else {
                images.clear();
                images.addAll(imageArrayList);
                photoAttachmentArrayList.clear();
                for (int i = 0; i < images.size(); i++) {
                    photoAttachmentArrayList.add(images.get(i).getPath());
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Delivered on the main thread while registered. The list itself is read from preferences, not
     * from the event, so the job is expected to save it first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEntitledLeaveApplyEvent(OnLeaveEvent.entitledLeaveListApplyEvent event) {
        if (event.getHashCode() == hashCode) {
            // The overlay fades out even when nothing was saved, so the screen never stays blocked
            // after a reply.
            mLoadingLayout.startAnimation(UiUtils.getFadeOutAnimation(getContext(), mLoadingLayout));
            if (PreferencesUtils.getEntitledLeaveApply(getContext()) != null) {
                entitledLeaveArrayList.clear();
                entitledLeaveArrayList.addAll(PreferencesUtils.getEntitledLeaveApply(getContext()));
                mLeaveCategoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sticky, so a reply posted while the fragment was stopped is delivered on the next
     * registration in onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onApplyLeaveEvent(OnLeaveEvent.applyLeaveEvent event) {
        if (event.getHashCode() == hashCode) {
            // Handled once; a later onStart must not replay it.
            EventBus.getDefault().removeStickyEvent(event);
            mLoadingLayout.startAnimation(UiUtils.getFadeOutAnimation(getContext(), mLoadingLayout));
            // A null reply only hides the overlay. Code 0 means success and shows the server
            // message in a dialog; any other code shows a toast with the server message or a
            // fallback string.
            if (event.getApplyLeaveReplyModel() != null) {
                if (event.getApplyLeaveReplyModel().getCode() == 0) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.information);
                    builder.setMessage(event.getApplyLeaveReplyModel().getMessage());
                    builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //reload data
                            EventBus.getDefault().postSticky(new OnLeaveEvent.onRefresh());
                            getActivity().finish();
                        }
                    });
                    android.app.AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    Toast.makeText(
                            getContext(),
                            event.getApplyLeaveReplyModel().getMessage() != null ? event.getApplyLeaveReplyModel().getMessage() : getString(R.string.apply_leave_failed),
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop. Job results that arrive while the screen is
        // stopped are not delivered to the non-sticky handlers; the sticky apply reply comes here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register call in onStart, so each start/stop cycle registers exactly
        // once.
        EventBus.getDefault().unregister(this);
    }
}

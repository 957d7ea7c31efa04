/*
 * Renders a list of form attributes in a RecyclerView, one row per attribute, and shows only the
 * input section that matches each attribute's field type string. Edits go straight back into the
 * attribute objects in the shared list, and getSaveData returns that same list. Text watchers, the
 * seek bar, the switch, date and time pickers, the dropdown dialog and the nested checkbox and
 * radio adapters all write to their row's attribute. Most of them then call notifyDataSetChanged,
 * so the rows rebind from the stored values. To pick a file, chooseFile stores the row index in
 * staticdata.selectcatalogfilepos and the host Activity launches FilePickerActivity for a result;
 * the host must then call setfile, which attaches the result to the row at that stored index.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.cataloform.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogAttribute;
import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.cydania.cr.valralix.ui.cataloform.model.checkboxdata;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.valralix.earstudio.R;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.catalogitemclicklistener;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.skoolappbusiness.skoolappproject.support.staticdata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The adapter is stateful: it mutates the list it was given. Several fields hold scratch values or
 * the most recently created nested adapter, not state for each row.
 */
public class CatalogFormAdapter extends RecyclerView.Adapter<CatalogFormAdapter.ViewHolder> {

    /**
     * This is the caller's list reference, not a copy. Every edit in the form is written into
     * these objects, so the caller sees changes through this list or through getSaveData.
     */
    private List<CatalogAttribute> data;
    private Context mContext;
    private customitemclicklistener listener;
    /**
     * These hold the current date and time used to seed the picker dialogs. They are overwritten
     * each time SelectDateTime opens a picker and keep no state for any row.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * The builder and the start and end points are scratch values used only inside
     * sethinttext_sign. They are rebuilt on every call.
     */
    private SpannableStringBuilder builder;
    private int startpoint, endpoint;
    /**
     * This request code is passed to startActivityForResult by every file picker launcher, so the
     * host Activity gets all picker results under this single code.
     */
    private final int FILE_REQUEST_CODE = 1;
    /**
     * chooseFile replaces this with an empty list before each selection dialog. showaudio scans it
     * for an entry of media type 2 to preselect in the picker.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    /**
     * This holds the radio adapter created by the latest bind of a radio row. Each bind replaces
     * it, so it does not identify any particular row.
     */
    private OptionRadioAdapter optionRadioAdapter;
    /**
     * This holds the checkbox adapter created by the latest bind of a checkbox row. Each bind of
     * such a row replaces it.
     */
    private OptionsCheckboxAdapter optionsCheckboxAdapter;

    /**
     * This is rebuilt from the field options on every bind of a checkbox row and handed to the new
     * OptionsCheckboxAdapter.
     */
    private List<checkboxdata> optionscheckboxdata;

    /**
     * The list is stored by reference. The positions used by every callback in this adapter index
     * into it.
     */
    public CatalogFormAdapter(Context mContext, List<CatalogAttribute> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;

    }

    /**
     * One layout holds the sections for every field type, and each bind shows just one of them.
     * The two watcher fields keep the last attached watcher so a rebind of a recycled holder can
     * detach it before setting new text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View mainview;
        AppCompatTextView tv_title, tv_dropdownitem, tv_switchname, tv_date_time, tv_seek_value, tv_selectfile;
        AppCompatEditText et_name, et_multiline;
        LinearLayout single_line_text, multi_line_text, options_dropdown, options_checkbox, options_radio, toggle_switch, date_time, number_range, doc_upload;
        RecyclerView rv_options_checkbox, rv_options_radio;
        SwitchCompat sc_type;
        AppCompatSeekBar sb_number_range;
        TextWatcher singlelinewatcher, multilinewatcher;
        /**
         * This captures the layout's default text for the file row at creation time. A recycled
         * holder that showed a filename can then restore the prompt when its new row has no
         * attachment.
         */
        CharSequence selectfilelabel;

        ViewHolder(View mainview) {
            super(mainview);
            tv_title = mainview.findViewById(R.id.tv_title);
            tv_dropdownitem = mainview.findViewById(R.id.tv_dropdownitem);
            et_name = mainview.findViewById(R.id.et_name);
            et_multiline = mainview.findViewById(R.id.et_multiline);
            single_line_text = mainview.findViewById(R.id.single_line_text);
            multi_line_text = mainview.findViewById(R.id.multi_line_text);
            options_dropdown = mainview.findViewById(R.id.options_dropdown);
            options_checkbox = mainview.findViewById(R.id.options_checkbox);
            rv_options_checkbox = mainview.findViewById(R.id.rv_options_checkbox);
            options_radio = mainview.findViewById(R.id.options_radio);
            rv_options_radio = mainview.findViewById(R.id.rv_options_radio);
            tv_switchname = mainview.findViewById(R.id.tv_switchname);
            toggle_switch = mainview.findViewById(R.id.toggle_switch);
            date_time = mainview.findViewById(R.id.date_time);
            sc_type = mainview.findViewById(R.id.sc_type);
            number_range = mainview.findViewById(R.id.number_range);
            sb_number_range = mainview.findViewById(R.id.sb_number_range);
            doc_upload = mainview.findViewById(R.id.doc_upload);
            tv_date_time = mainview.findViewById(R.id.tv_date_time);
            tv_seek_value = mainview.findViewById(R.id.tv_seek_value);
            tv_selectfile = mainview.findViewById(R.id.tv_selectfile);
            selectfilelabel = tv_selectfile.getText();
            this.mainview = mainview;

        }
    }

    @Override
    public CatalogFormAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout whatever the viewType is, because the section to show
        // is chosen later, in onBindViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_catalogform, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are recycled, so every section is hidden first. Without this, a section shown
        // for a previous field type would stay visible next to the new one.
        holder.single_line_text.setVisibility(View.GONE);
        holder.multi_line_text.setVisibility(View.GONE);
        holder.options_dropdown.setVisibility(View.GONE);
        holder.options_checkbox.setVisibility(View.GONE);
        holder.options_radio.setVisibility(View.GONE);
        holder.toggle_switch.setVisibility(View.GONE);
        holder.date_time.setVisibility(View.GONE);
        holder.doc_upload.setVisibility(View.GONE);
        holder.number_range.setVisibility(View.GONE);

        // When isMandatory is 1, the label gets a trailing space and a red asterisk. For example,
        // "Name" is shown as "Name *" with only the star in red.
        if (data.get(position).getIsMandatory()==1) {
            sethinttext_sign(holder.tv_title,data.get(position).getAttributeLabel()+" ");

        }else{
            holder.tv_title.setText(data.get(position).getAttributeLabel());
        }

        // Field types are matched case-insensitively. A type that matches no branch leaves only
        // the title visible.
        if (data.get(position).getFieldType().equalsIgnoreCase("single_line_text")) {
            holder.single_line_text.setVisibility(View.VISIBLE);
            // The previous watcher is detached before setText. Otherwise the programmatic text
            // change would fire a watcher bound to an earlier position and overwrite that row's
            // stored value.
            holder.et_name.removeTextChangedListener(holder.singlelinewatcher);
            holder.et_name.setText(data.get(position).getSinglelinevalue());
            holder.et_name.addTextChangedListener(holder.singlelinewatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke stores the trimmed text, while the field itself keeps any
                    // spaces. So "  Ann " is saved as "Ann" but shown untrimmed.
                    data.get(position).setSinglelinevalue(holder.et_name.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else if (data.get(position).getFieldType().equalsIgnoreCase("multi_line_text")) {
            holder.multi_line_text.setVisibility(View.VISIBLE);
            // The multi-line field follows the same detach, set and reattach order as the
            // single-line field, for the same recycling reason.
            holder.et_multiline.removeTextChangedListener(holder.multilinewatcher);
            holder.et_multiline.setText(data.get(position).getMultilinevalue());
            holder.et_multiline.addTextChangedListener(holder.multilinewatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    data.get(position).setMultilinevalue(holder.et_multiline.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else if (data.get(position).getFieldType().equalsIgnoreCase("options_dropdown")) {
            holder.options_dropdown.setVisibility(View.VISIBLE);
            // This shows only the stored choice. The dialog for choosing is opened by the
            // options_dropdown click listener set at the end of the bind.
            holder.tv_dropdownitem.setText(data.get(position).getDropdownvalue());
        } else if (data.get(position).getFieldType().equalsIgnoreCase("options_checkbox")) {
            holder.options_checkbox.setVisibility(View.VISIBLE);

            optionscheckboxdata=new ArrayList<checkboxdata>();
            // Options are split on commas with no trimming. For example, "Red, Blue" yields "Red"
            // and " Blue", and the space is kept in the name that gets compared and stored.
            String[] colors = (data.get(position).getFieldOptions()).toString().split(",");

            List<checkboxdata> savedata=data.get(position).getChecksavedata();

            // Each option starts unchecked and becomes checked if any saved entry with the same
            // name (ignoring case) is checked. For example, options "A,B,C" with saved [a=true,
            // B=false] give A checked and B and C unchecked.
            if (savedata!=null){
                for (int k = 0; k < colors.length; k++) {
                    checkboxdata list = new checkboxdata();
                    list.setName(colors[k]);
                    list.setCheckitem(false);

                    for (int j = 0; j < savedata.size(); j++) {
                        if (savedata.get(j).getName().equalsIgnoreCase(colors[k].toString())) {
                            if (savedata.get(j).getCheckitem()) {
                                list.setCheckitem(true);
                            }
                        }
                    }
                    optionscheckboxdata.add(list);
                }
            }else{
                for (int i = 0; i < colors.length; i++) {
                    checkboxdata list = new checkboxdata();
                    list.setName(colors[i]);
                    list.setCheckitem(false);
                    optionscheckboxdata.add(list);
                }

            }

            // The nested adapter hands back its whole list of checkbox states. That list is saved
            // on this row's attribute, and the full rebind then rebuilds the options from it.
            optionsCheckboxAdapter = new OptionsCheckboxAdapter(mContext, optionscheckboxdata, new catalogitemclicklistener() {
                @Override
                public void onItemClick(View v, int position2, List<checkboxdata> clickdata) {

                    data.get(position).setChecksavedata(clickdata);
                    notifyDataSetChanged();
                }
            });

            // A new layout manager and adapter are attached on every bind, so the nested list
            // always reflects the freshly merged options.
            LinearLayoutManager recyclerViewSubType = new LinearLayoutManager(mContext);
            recyclerViewSubType.setOrientation(LinearLayoutManager.VERTICAL);
            holder.rv_options_checkbox.setLayoutManager(recyclerViewSubType);
            holder.rv_options_checkbox.setAdapter(optionsCheckboxAdapter);

        } else if (data.get(position).getFieldType().equalsIgnoreCase("options_radio")) {
            holder.options_radio.setVisibility(View.VISIBLE);

            final List<checkboxdata> optionsradiodata=new ArrayList<checkboxdata>();
            // An empty string means no radio choice is saved. Every option then starts unchecked.
            String savedata="";
            String[] colors = (data.get(position).getFieldOptions()).toString().split(",");

            if (data.get(position).getRadiosavedata()!=null){
                savedata= data.get(position).getRadiosavedata().getName();
            }

            for (int i = 0; i < colors.length; i++) {

                checkboxdata list = new checkboxdata();
                list.setName(colors[i]);

                // Only the option whose name equals the saved name, ignoring case, is checked. For
                // example, saved "Yes" with options "yes,no" checks "yes" and leaves "no"
                // unchecked.
                if (!savedata.equalsIgnoreCase("")) {
                    if (savedata.equalsIgnoreCase(colors[i].toString())) {
                        list.setCheckitem(true);
                    }else{
                        list.setCheckitem(false);
                    }
                }else{
                    list.setCheckitem(false);
                }
                optionsradiodata.add(list);

            }

            optionRadioAdapter = new OptionRadioAdapter(mContext, optionsradiodata, new customitemclicklistener() {
                @Override
                public void onItemClick(View v, int position2) {
                    // position2 indexes the list built in this bind. The stored object is that
                    // option entry, and its name is what the next bind compares against.
                    data.get(position).setRadiosavedata((checkboxdata)optionsradiodata.get(position2));
                    notifyDataSetChanged();
                }
            });

            LinearLayoutManager recyclerViewSubType = new LinearLayoutManager(mContext);
            recyclerViewSubType.setOrientation(LinearLayoutManager.VERTICAL);
            holder.rv_options_radio.setLayoutManager(recyclerViewSubType);
            holder.rv_options_radio.setAdapter(optionRadioAdapter);

        } else if (data.get(position).getFieldType().equalsIgnoreCase("toggle_switch")) {
            holder.toggle_switch.setVisibility(View.VISIBLE);
            // The attribute label set here is replaced a few lines later by "On" or "Off".
            holder.tv_switchname.setText(data.get(position).getAttributeLabel());

            // The displayed state comes from isActive, and switchvalue is rewritten to match it, 1
            // or 0, on every bind.
            if (data.get(position).getIsActive() == 1) {
                data.get(position).setSwitchvalue(1);
                holder.sc_type.setChecked(true);
                holder.tv_switchname.setText("On");

            } else {
                data.get(position).setSwitchvalue(0);
                holder.sc_type.setChecked(false);
                holder.tv_switchname.setText("Off");

            }

            // A click listener flips isActive rather than reading the switch's own checked state.
            // The rebind that follows sets the switch, the "On"/"Off" text and switchvalue from
            // the new isActive.
            holder.sc_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.get(position).getIsActive() == 1) {
                        data.get(position).setIsActive(0);
                    } else {
                        data.get(position).setIsActive(1);
                    }
                    notifyDataSetChanged();
                }
            });
        } else if (data.get(position).getFieldType().equalsIgnoreCase("date_time")) {
            holder.date_time.setVisibility(View.VISIBLE);
            // date_time, date_only and time_only share the same section and text view. Each one
            // reads and writes a different stored field.
            holder.tv_date_time.setText(data.get(position).getDatetimevalue());

            holder.date_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping anywhere in the section opens the picker chain for this row's type.
                    SelectDateTime("date_time", position);
                }
            });
        } else if (data.get(position).getFieldType().equalsIgnoreCase("date_only")) {
            holder.date_time.setVisibility(View.VISIBLE);
            holder.tv_date_time.setText(data.get(position).getDatevalue());

            holder.date_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectDateTime("date_only", position);
                }
            });
        } else if (data.get(position).getFieldType().equalsIgnoreCase("time_only")) {
            holder.date_time.setVisibility(View.VISIBLE);

            holder.tv_date_time.setText(data.get(position).getTimevalue());

            holder.date_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectDateTime("time_only", position);
                }
            });
        } else if (data.get(position).getFieldType().equalsIgnoreCase("number_range")) {
            holder.number_range.setVisibility(View.VISIBLE);
            // The old listener is removed before setProgress. A recycled holder's listener
            // captured an earlier position, and the programmatic change would otherwise write into
            // that row.
            holder.sb_number_range.setOnSeekBarChangeListener(null);
            holder.sb_number_range.setProgress(data.get(position).getSeekbarvalue());
            holder.sb_number_range.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean calledFromUser) {
                    // While the user drags, the label and the stored value follow each step. The
                    // full rebind happens only when tracking stops, at onStopTrackingTouch.
                    String progressvalue = "" + holder.sb_number_range.getProgress();
                    holder.tv_seek_value.setText(progressvalue);
                    data.get(position).setSeekbarvalue(i);

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    notifyDataSetChanged();
                }
            });

            // The label is set here because the listener was detached during setProgress and did
            // not update it.
            String progressvalue = "" + holder.sb_number_range.getProgress();
            holder.tv_seek_value.setText(progressvalue);

        } else if (data.get(position).getFieldType().equalsIgnoreCase("doc_upload")) {
            holder.doc_upload.setVisibility(View.VISIBLE);
            // Only the first attachment's filename is shown, even when the list holds several.
            if (data.get(position).getAttechfiledetailsarr()!=null &&data.get(position).getAttechfiledetailsarr().size()>0) {
                holder.tv_selectfile.setText("" + data.get(position).getAttechfiledetailsarr().get(0).getFilename());
            } else {
                holder.tv_selectfile.setText(holder.selectfilelabel);
            }
            holder.doc_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shared index is cleared to -1 before the dialog opens. Only a file type
                    // button sets it to this row.
                    staticdata.selectcatalogfilepos = -1;
                    chooseFile(position);
                }
            });

        }

        // This listener is set on every row, but it is reachable only where the dropdown section
        // is visible. An empty options string opens nothing.
        holder.options_dropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!data.get(position).getFieldOptions().equalsIgnoreCase("")) {
                    List<String> optionlist = Arrays.asList(data.get(position).getFieldOptions().toString().split(","));
                    if (optionlist != null && optionlist.size() > 0) {
                        OptionsDropdownAlert(optionlist, position);
                    }
                }
            }
        });

    }

    /**
     * Each picker is seeded with the current date or time. The time pickers are built in 12-hour
     * display mode, but onTimeSet still reports hours from 0 to 23.
     */
    private void SelectDateTime(String type, int position) {
        if (type.equalsIgnoreCase("time_only")) {
            final Calendar c = Calendar.getInstance();
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
            // Launch Time Picker Dialog
            TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay,
                                      int minute) {
                    // The time is stored as two-digit hour and minute plus ":00". For example,
                    // 9:05 PM is stored as "21:05:00".
                    data.get(position).setTimevalue(checkDigit(hourOfDay) + ":" + checkDigit(minute) + ":00");
                    notifyDataSetChanged();
                }
            }, mHour, mMinute, false);
            timePickerDialog.show();

        } else if (type.equalsIgnoreCase("date_only")) {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            // Launch Date Picker Dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Display Selected date in text box
                    String date_str = year + "-" + checkDigit(monthOfYear + 1) + "-" + checkDigit(dayOfMonth);
                    data.get(position).setDatevalue(date_str);
                    notifyDataSetChanged();
                }
            }, mYear, mMonth, mDay);
            datePickerDialog.show();

        } else if (type.equalsIgnoreCase("date_time")) {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            // Launch Date Picker Dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {

                    // The date is chosen first and the time picker opens only after a date is set.
                    // Cancelling the time dialog leaves the stored value unchanged.
                    final String selectdate = year + "-" + checkDigit(monthOfYear + 1) + "-" + checkDigit(dayOfMonth);
                    // The time picker is seeded from the Calendar read when the date dialog
                    // opened, not from the moment the date was chosen.
                    mHour = c.get(Calendar.HOUR_OF_DAY);
                    mMinute = c.get(Calendar.MINUTE);
                    TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            // This produces yyyy-MM-dd HH:mm:ss with the seconds fixed at 00,
                            // built from the date string captured above.
                            String fulldate = selectdate + " " + checkDigit(hourOfDay) + ":" + checkDigit(minute) + ":00";
                            data.get(position).setDatetimevalue(fulldate);
                            notifyDataSetChanged();
                        }
                    }, mHour, mMinute, false);
                    timePickerDialog.show();
                }
            }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }
    }

    /**
     * Values 0 to 9 get a leading zero and larger values are unchanged. For example, 7 becomes
     * "07" and 12 stays "12".
     */
    public String checkDigit(int number) {
        return (number <= 9) ? ("0" + number) : String.valueOf(number);
    }

    /**
     * This returns the same list the adapter edits, so it holds every value entered so far.
     */
    public List<CatalogAttribute> getSaveData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap. It closes only through a choice or
     * the cancel button.
     */
    private void OptionsDropdownAlert(final List<String> optionlist, final int rowposition) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_listitem);
        AppCompatTextView tv_alert_title = (AppCompatTextView) dialog.findViewById(R.id.tv_alert_title);
        tv_alert_title.setText(mContext.getResources().getString(R.string.select));
        RecyclerView rv_alertlist = (RecyclerView) dialog.findViewById(R.id.rv_alertlist);

        OptionsDropdownAdapter optionsDropdownAdapter = new OptionsDropdownAdapter(mContext, optionlist, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                // The chosen option string is stored on the row given by rowposition, not on the
                // position inside the dialog list, before the rebind and close.
                data.get(rowposition).setDropdownvalue(optionlist.get(position).toString());
                notifyDataSetChanged();
                dialog.cancel();

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_alertlist.setLayoutManager(linearLayoutManager);
        rv_alertlist.setAdapter(optionsDropdownAdapter);

        AppCompatButton btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The asterisk alone gets a red span over [startpoint, endpoint). For example, "Age " has
     * length 4, so the span covers index 4 to 5.
     */
    private void sethinttext_sign(AppCompatTextView editText, String hinttxt) {
        builder = new SpannableStringBuilder();
        builder.append(hinttxt);
        startpoint = builder.length();
        builder.append("*");
        endpoint = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), startpoint, endpoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setText(builder);
    }

    /**
     * This dialog is not cancelable by back or an outside tap. Each type button records the row
     * before launching its picker, so the result can be matched to the row later.
     */
    public void chooseFile(final int position) {
        mediaFiles = new ArrayList<MediaFile>();
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_filetype);
        AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);
        AppCompatButton btn_photo = dialog.findViewById(R.id.btn_photo);
        AppCompatButton btn_video = dialog.findViewById(R.id.btn_video);
        AppCompatButton btn_audio = dialog.findViewById(R.id.btn_audio);
        AppCompatButton btn_doc = dialog.findViewById(R.id.btn_doc);

        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row index goes into a static field because the picker result arrives at the
                // host Activity, not at this adapter, and setfile reads it from there.
                staticdata.selectcatalogfilepos = position;
                showimage();
                dialog.dismiss();
            }
        });
        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                staticdata.selectcatalogfilepos = position;
                showvideo();
                dialog.dismiss();
            }
        });
        btn_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                staticdata.selectcatalogfilepos = position;
                showaudio();
                dialog.dismiss();
            }
        });
        btn_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                staticdata.selectcatalogfilepos = position;
                // This launches the picker for general files, with images and videos hidden.
                showdoc();
                dialog.dismiss();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void showdoc() {
        Intent intent = new Intent(mContext, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setSingleChoiceMode(true)
                .setShowFiles(true)
                .setShowImages(false)
                .setShowVideos(false)
                .build());
        ((Activity) mContext).startActivityForResult(intent, FILE_REQUEST_CODE);

    }

    private void showaudio() {
        Intent intent = new Intent(mContext, FilePickerActivity.class);
        MediaFile mediaFile = null;
        for (int i = 0; i < mediaFiles.size(); i++) {
            // This keeps the last entry of media type 2, if any, as the preselected file. If none
            // matches, null is passed to setSelectedMediaFile.
            if (mediaFiles.get(i).getMediaType() == 2) {
                mediaFile = mediaFiles.get(i);
            }
        }
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setShowImages(false)
                .setShowVideos(false)
                .setSingleChoiceMode(true)
                .setShowAudios(true)
                .setSelectedMediaFile(mediaFile)
                .build());
        ((Activity) mContext).startActivityForResult(intent, FILE_REQUEST_CODE);
    }

    private void showvideo() {
        Intent intent = new Intent(mContext, FilePickerActivity.class);
        // Video capture is enabled and images are hidden. The other picker options keep the
        // library's defaults.
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setSingleChoiceMode(true)
                .enableVideoCapture(true)
                .setShowImages(false)
                .build());
        ((Activity) mContext).startActivityForResult(intent, FILE_REQUEST_CODE);
    }

    private void showimage() {
        Intent intent = new Intent(mContext, FilePickerActivity.class);
        // Only the permission check and single choice are set here, so the picker shows the
        // library's default media selection.
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setSingleChoiceMode(true)
                .build());
        ((Activity) mContext).startActivityForResult(intent, FILE_REQUEST_CODE);
    }

    /**
     * This requires staticdata.selectcatalogfilepos to be a valid row index, which a file type
     * button in chooseFile sets. The list replaces the row's attachments, and the rebind shows its
     * first filename.
     */
    public void setfile(ArrayList<attechfiledetail>  attechfiledetail) {
        data.get(staticdata.selectcatalogfilepos).setAttechfiledetailsarr(attechfiledetail);
        notifyDataSetChanged();
    }

}

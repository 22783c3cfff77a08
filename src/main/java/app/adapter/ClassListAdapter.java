/*
 * Renders a list of ClassModel entries as tappable tiles whose look depends on layoutMode and on
 * AppStyle.isStateBoardResultDesign(). getItemViewType marks models with id -10 as type 2, and
 * onCreateViewHolder turns those into an empty RelativeLayout. All other models get a
 * ClassViewHolder built from either the state-board layout or the default layout. onBindViewHolder
 * strips a prefix from the title to make the label, colors the tile and may rewrite the model's
 * title in place. Taps go to ClassClickListener with the position and, once setTabCount has set a
 * positive value, also to TabClickListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Random;

import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.AppStyle;

public class ClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public interface ClassClickListener {
    void onCustomClick(int position);
  }

  public interface TabClickListener {
    void onTabClick(int position, int tabPosition);
  }
  /**
   * Set through setTabClickListener; ClassGroupAdapter uses it to learn which tab in a group was
   * tapped.
   */
  private TabClickListener tabClickListener;

  /**
   * Passed as the second argument of onTabClick; a value of zero or less keeps tab clicks from
   * firing.
   */
  private int tabCount;

  private  ArrayList<ClassModel> classes;
  private Activity activity;
  private ClassClickListener customClickListener;
  private LinearLayout.LayoutParams itemParams;
  private int layoutMode;
  private String footerText;
  /**
   * White color read in the constructor; it stays 0 if the lookup throws.
   */
  private int textColor;
  /**
   * Read once at construction, so a later design change needs a new adapter.
   */
  private final boolean stateBoardDesign;

  class EmptyViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout root;
    public EmptyViewHolder(View itemView) {
      super(itemView);
      root = (RelativeLayout) itemView;
    }
  }


  public class ClassViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

    private TextView titleText;
    private TextView labelText;
    private TextView footerText;
    public ImageView badgeIcon;
    public ImageView iconView;
    private View container;
    public int position;

    public ClassViewHolder(View itemView) {
      super(itemView);
      labelText = itemView.findViewById(R.id.label_text);
      titleText = itemView.findViewById(R.id.title);
      footerText = itemView.findViewById(R.id.footer_text);
      badgeIcon = itemView.findViewById(R.id.badge_icon);
      container = itemView.findViewById(R.id.container);
      iconView = itemView.findViewById(R.id.icon_view);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      if(customClickListener != null) {
        customClickListener.onCustomClick(position);
      }
      // Both listeners can fire for the same tap, and each one is optional.
      if(tabClickListener != null && tabCount > 0) {
        tabClickListener.onTabClick(position,tabCount);
      }
    }
  }

  /**
   * Tile fill colors; getRandomNum picks the index.
   */
  private String[] colorPalette = {"#13c4a5","#10a4b8","#8a63b3","#3b5295","#fdbd57","#f6624e","#e7486b","#9c4274"};

  public ClassListAdapter(ArrayList<ClassModel> classes, Activity activity, ClassClickListener customClickListener, int layoutMode, boolean showBadge) {
    this(classes,activity,customClickListener,layoutMode,showBadge,null);
  }

  public ClassListAdapter(ArrayList<ClassModel> classes, Activity activity, ClassClickListener customClickListener, int layoutMode, boolean showBadge, String footerText) {
    this.classes = classes;
    this.activity = activity;
    this.customClickListener = customClickListener;
    this.layoutMode = layoutMode;
    // showBadge is stored as showDetails; when it is false, the bind hides the icon.
    this.showDetails = showBadge;
    this.footerText = footerText;
    stateBoardDesign = AppStyle.isStateBoardResultDesign();
    try {
      textColor = ContextCompat
          .getColor(activity, R.color.white);
    } catch (Exception e) {
      e.printStackTrace();
    }
 }

  @Override
  public int getItemCount() {
    return classes.size();
  }

  @Override
  public int getItemViewType(int position) {
    super.getItemViewType(position);
    // Guards against a null list or an out-of-range position before reading the id.
    if(classes != null && classes.size() > position) {
      ClassModel model = classes.get(position);
      if (model.getId() == -10) {
        return 2;
      }
    }
    return 1;
  }

  public void setTabClickListener(TabClickListener tabClickListener) {
    this.tabClickListener = tabClickListener;
  }

  private String normalizeClassName(String cls){
    switch (cls){
      case "Class I":
        return "Class 1";
      case "Class II":
        return "Class 2";
      case "Class III":
        return "Class 3";
      case "Class IV":
        return "Class 4";
      case "Class V":
        return "Class 5";
      case "Class VI":
        return "Class 6";
      case "Class VII":
        return "Class 7";
      case "Class VIII":
        return "Class 8";
      case "Class IX":
        return "Class 9";
      case "Class X":
        return "Class 10";
      case "Class XI":
        return "Class 11";
      case "Class XII":
        return "Class 12";
      default:
        return cls;
    }
  }

  public void setTabCount(int tabCount) {
    this.tabCount = tabCount;
  }

  private boolean showDetails;


  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int pos) {
    if (holder instanceof ClassViewHolder) {
      ClassViewHolder myHolder = (ClassViewHolder) holder;
      myHolder.position = pos;


      // Label color is black on the state-board design and white otherwise.
      if(!showDetails) {
        myHolder.iconView.setVisibility(View.GONE);
        if(stateBoardDesign){
          myHolder.labelText.setTextColor(Color.BLACK);
        }else {
          myHolder.labelText.setTextColor(Color.WHITE);
        }
      }
      // Modes 2 and 3 fill the layout's own GradientDrawable background with a random palette
      // color, mode 1 swaps in the bookmark background, and any other mode hides the container.
      if(layoutMode == 2) {
        // For example, "Class 10" loses its "Class " prefix, so the label reads "10".
        myHolder.labelText.setText(removePrefix(classes.get(pos).getTitle(), getClassPrefix(classes.get(pos).getTitle())));
        GradientDrawable drawable = (GradientDrawable) myHolder.container.getBackground();
        drawable.setColor(Color.parseColor(colorPalette[getRandomNum()]));
      }else if(layoutMode == 3){
        // Mode 3 strips "Year ", so "Year 2" is labelled "2".
        myHolder.labelText.setText(removePrefix(classes.get(pos).getTitle(), "Year "));
        GradientDrawable drawable = (GradientDrawable) myHolder.container.getBackground();
        drawable.setColor(Color.parseColor(colorPalette[getRandomNum()]));
      }else if (layoutMode == 1) {
        myHolder.container.setBackground(getBackgroundDrawable());
        myHolder.labelText.setTextColor(activity.getResources().getColor(R.color.colorAccent));
        myHolder.labelText.setText(removePrefix(classes.get(pos).getTitle(), getClassPrefix(classes.get(pos).getTitle())));
      }else{
        myHolder.container.setVisibility(View.GONE);
      }
      String title = classes.get(pos).getTitle();
      if(stateBoardDesign){
        title = normalizeClassName(title);
        // Writing the normalized title back into the model means later reads see "Class 9" instead
        // of "Class IX"; this covers the label below and every future rebind.
        classes.get(pos).setTitle(title);
      }
      myHolder.titleText.setText(title);


      // Titles that are not digits only, such as "Class 9", take this branch: the badge is hidden
      // and the label is recomputed from the possibly normalized title, so "Class IX" on the
      // state-board design ends with the label "9".
      if(!TextUtils.isDigitsOnly(classes.get(pos).getTitle())
          && myHolder.badgeIcon != null){
        myHolder.badgeIcon.setVisibility(View.GONE);
        myHolder.labelText.setText(removePrefix(classes.get(pos).getTitle(), getClassPrefix(classes.get(pos).getTitle())));
        myHolder.labelText.setTextColor(textColor);
        myHolder.labelText.setVisibility(View.VISIBLE);
        myHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        // Every holder receives the same cached LayoutParams object.
        myHolder.titleText.setLayoutParams(getItemParams());
      }

      // footerText here is the adapter's string, while myHolder.footerText is the view, which the
      // layout may not contain.
      if(myHolder.footerText != null && !TextUtils.isEmpty(footerText)) {
        myHolder.footerText.setText(footerText+"");
      }

    }

  }

  /**
   * Chooses the prefix to strip: "D.T. ED - " is checked first, then "कक्षा ", and anything else,
   * including null, gets "Class ".
   */
  private String getClassPrefix(String title) {
    if(title != null && title.contains("D.T. ED - ")){
      return "D.T. ED - ";
    }else if(title != null && title.contains("कक्षा ")){
      return "कक्षा ";
    }
    return "Class ";
  }

  private String removePrefix(String title, String prefix) {
    // String.replace removes every occurrence, not only a leading one, and a null title throws.
    return title.replace(prefix,"");
  }

  private int getRandomNum(){
    // nextInt(7) gives 0 to 6, so the index stays inside the eight-color palette.
    return new Random().nextInt(8 - 1);
  }

  private Drawable getBackgroundDrawable(){
    return activity.getResources().getDrawable(R.drawable.list_bookmark_item_background , activity.getTheme());
  }

  private LinearLayout.LayoutParams getItemParams() {
    // Built on first use with 10-pixel margins on every side and reused afterwards.
    if(itemParams == null) {
      itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
      itemParams.setMargins(10,10,10,10);
    }
    return itemParams;
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if(viewType == 1) {
      View v;
      if(stateBoardDesign){
        v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.adapter_class_state_board_item, parent, false);
      }else {
        v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.adapter_class_item, parent, false);
      }
      return new ClassViewHolder(v);
    }
    // Type 2 rows (id -10) get a bare RelativeLayout with no content.
    return new EmptyViewHolder(new RelativeLayout(parent.getContext()));
  }



}

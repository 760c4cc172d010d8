package com.pelmefen.steelarmor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelmefen.steelarmor.GameView;
import com.pelmefen.steelarmor.R;

/**
 * Holds direct references to the views of game_layout; the root is itself the RelativeLayout
 * exposed as layout.
 */
public final class GameLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GameView gameView;

  @NonNull
  public final RelativeLayout layout;

  private GameLayoutBinding(@NonNull RelativeLayout rootView, @NonNull GameView gameView,
      @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.gameView = gameView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand, so the binding always receives the inflated
    // root itself, not the parent.
    View root = inflater.inflate(R.layout.game_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of the labeled block reaches the shared error path, which reports the id that
    // could not be found.
    missingId: {
      id = R.id.gameView;
      GameView gameView = ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      // The root view is cast directly, so the layout's root must be a RelativeLayout or this
      // throws ClassCastException.
      RelativeLayout layout = (RelativeLayout) rootView;

      return new GameLayoutBinding((RelativeLayout) rootView, gameView, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

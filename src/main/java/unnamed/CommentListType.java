/*
 * Subclassing TypeToken keeps List<EvaluateMsg> in the class signature, so getType can give Gson
 * the element type that erasure would otherwise lose.
 */
package unnamed;

import cn.aldedor.androidApp.entity.EvaluateMsg;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CommentListType extends TypeToken<List<EvaluateMsg>>
{
    final CommentApi owner;

    CommentListType(CommentApi commentApi)
    {
        this.owner = commentApi;
    }
}

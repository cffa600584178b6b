/*
 * Maps emoticon codes "[e1]" through "[e90]" to drawable resource ids looked up by the names "e1"
 * to "e90". The mapping is exposed both as an ordered list of Expression objects and as a
 * code-to-id lookup.
 */
package com.fennorix.teacher.business.util;

import android.content.Context;

import com.fennorix.android.util.ResourceUtils;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.chat.Expression;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExpressionUtil {

  private List<Expression> expressions = new ArrayList<>();

  // 表情映射
  private Map<String, Integer> codeToId = new LinkedHashMap<>();

  public ExpressionUtil(Context context) {
    // LinkedHashMap keeps insertion order, so the list built below runs from [e1] to [e90].
    for (int id = 1; id <= 90; id++) {
      codeToId.put("[e" + id + "]", ResourceUtils.getResIdByName(context, "e" + id));
    }
    for (Map.Entry<String, Integer> entry : codeToId.entrySet()) {
      Expression expression = new Expression();
      expression.setCode(entry.getKey());
      expression.setId(entry.getValue());
      expressions.add(expression);
    }
  }

  public List<Expression> getExpressions() {
    return expressions;
  }

  /**
   * 通过表情映射规则，获取表情代码对应的资源ID
   *
   * @param code 需要解析的关键词
   * @return 对应资源ID，没有时为0
   */
  public int getExpressionId(String code) {
    // The containsKey check keeps get from returning null for unknown codes. Example: "[e91]" or
    // an empty string returns 0.
    if (Util.isEmptyString(code) || !codeToId.containsKey(code)) {
      return 0;
    }
    return codeToId.get(code);
  }


}
